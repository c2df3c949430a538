/*
 * Collects invoice details for the records picked on the previous screen and submits them.
 * initData reads the serialized list from the intent, keeps the orderid of every selected
 * non-header entry, and sums their actualpay into total. initView shows that count and sum. A
 * submit tap captures the three trimmed fields and shows them in a confirm dialog. Only the
 * dialog's confirm button calls submit, which sends the request and finishes the screen on
 * success.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ecar.ecarnetwork.bean.ResBase;
import com.ecar.ecarnetwork.util.rx.NetworkTransformers;
import com.lanlatro.epark.mine.entity.ResElectronicInvoiceEntity;
import com.lanlatro.epark.mine.entity.ResElectronicInvoiceList;
import com.lanlatro.epark.mine.model.ElectronicInvoiceRecordModel;
import com.lanlatro.epark.mine.ui.dialog.InvoiceSecConfirmDialog;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.base.BaseSubscriber;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.TitleBarHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 填写发票信息：抬头、税号（可不填）与接收邮箱，开具 extra "data" 中选中的记录。Confirmed in
 * InvoiceSecConfirmDialog, then sent; RESULT_OK once the server took the request.
 */
public class ElectronicInvoiceInputActivity extends BasisActivity implements View.OnClickListener {
    private final List<String> orderIds = new ArrayList<>();
    /**
     * BigDecimal keeps exact cents, and starting at scale 2 means whole-yuan sums still print two
     * decimals. For example, records of 12.5 and 3 sum to 15.50.
     */
    private BigDecimal total = new BigDecimal("0.00");
    private EditText titleText;
    private EditText taxCodeText;
    private EditText emailText;
    private InvoiceSecConfirmDialog confirmDialog;
    private Subscription subscription;

    @Override
    public int getLayoutId() {
        return R.layout.activity_electronic_invoice_input;
    }

    @Override
    protected void initData() {
        ResElectronicInvoiceList list = (ResElectronicInvoiceList) getIntent().getSerializableExtra("data");
        for (ResElectronicInvoiceEntity entity : list.data) {
            // Header rows are skipped even if marked selected, so only orders reach orderIds and
            // total. Each actualpay must parse as a decimal, or the BigDecimal constructor throws.
            if (entity.isSelect() && !entity.isMonthGroup()) {
                orderIds.add(entity.orderid);
                total = total.add(new BigDecimal(entity.actualpay));
            }
        }
    }

    @Override
    public void initView() {
        TitleBarHelper.initTitle("填写发票信息", this, null);
        titleText = findViewById(R.id.et_invoice_title);
        taxCodeText = findViewById(R.id.et_invoice_taxcode);
        emailText = findViewById(R.id.et_invoice_email);
        ((TextView) findViewById(R.id.tx_input_count)).setText(orderIds.size() + "条记录");
        ((TextView) findViewById(R.id.tx_input_money)).setText(MoneyUtils.formatMoney(total.toString()) + "元");
        findViewById(R.id.btn_invoice_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Values are captured when the button is tapped and kept final. The confirm listener then
        // sends exactly what the dialog showed, even if the fields are edited afterwards.
        final String title = titleText.getText().toString().trim();
        final String taxCode = taxCodeText.getText().toString().trim();
        final String email = emailText.getText().toString().trim();
        confirmDialog = new InvoiceSecConfirmDialog(this);
        confirmDialog.show();
        confirmDialog.fillInvoice(title, email, total.toString(), taxCode);
        confirmDialog.setButtonListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                submit(title, taxCode, email);
            }
        }, null);
    }

    private void submit(String title, String taxCode, String email) {
        // orderIds is joined with commas into the single orderids param, so all selected orders go
        // out in one request.
        subscription = new ElectronicInvoiceRecordModel().apply(title, taxCode, email, TextUtils.join(",", orderIds))
                .compose(NetworkTransformers.<ResBase>transformer(true, this))
                .subscribe(new BaseSubscriber<ResBase>(this, this) {
                    @Override
                    protected void onSuccess(ResBase data) {
                        // Only this success path sets RESULT_OK and closes the screen; in every
                        // other case the form stays open.
                        showToast("发票申请已提交");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops a late reply from calling finish on a destroyed screen. Dismissing
        // avoids leaking the dialog's window.
        if (subscription != null) subscription.unsubscribe();
        if (confirmDialog != null) confirmDialog.dismiss();
        super.onDestroy();
    }
}
