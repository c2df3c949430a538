/*
 * Confirmation dialog that shows an invoice's company, e-mail, amount and optional company code
 * before submission, with submit and cancel buttons. Views are looked up in onStart, so
 * fillInvoice and setButtonListeners must be called after the dialog has been shown; before that
 * the view fields are null.
 */
package com.lanlatro.epark.mine.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.util.MoneyUtils;

public class InvoiceSecConfirmDialog extends Dialog {

    private View rootView;
    private TextView companyText;
    private TextView emailText;
    private TextView moneyText;
    private Button submitButton;
    private Button cancelButton;
    private View companyCodeLayout;
    private TextView companyCodeText;

    public InvoiceSecConfirmDialog(Context context) {
        // Uses the CustomProgressDialog style unless a theme is given.
        this(context, R.style.CustomProgressDialog);
    }

    public InvoiceSecConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_invoice_apply_sec_confirm);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every show, so the lookups repeat each time; they find the same views
        // from the content set once in onCreate.
        initViews();
    }

    private void initViews() {
        rootView = findViewById(R.id.root_sec_confirm_layout);
        // 0.78 is the width share passed to setDialogWidth for the root layout.
        TitleBarHelper.setDialogWidth(rootView.getContext(), 0.78D, rootView);
        companyText = findViewById(R.id.tx_invoice_sec_company);
        companyCodeLayout = findViewById(R.id.ll_company_code);
        companyCodeText = findViewById(R.id.tx_company_code);
        emailText = findViewById(R.id.tx_invoice_sec_email);
        moneyText = findViewById(R.id.tx_invoice_sec_money);
        submitButton = findViewById(R.id.btn_sec_sub);
        cancelButton = findViewById(R.id.btn_sec_cal);
    }

    public void fillInvoice(String company, String email, String money, String companyCode) {
        // Back and outside taps are allowed to cancel the dialog each time it is filled.
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        companyText.setText(company);
        emailText.setText(email);
        // The amount goes through MoneyUtils.formatMoney and then gets the yuan suffix 元.
        moneyText.setText(MoneyUtils.formatMoney(money) + "元");
        // A null or empty companyCode hides the whole code row; otherwise the row is filled and
        // shown.
        if (TextUtils.isEmpty(companyCode)) {
            companyCodeLayout.setVisibility(View.GONE);
        } else {
            companyCodeText.setText(companyCode);
            companyCodeLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setButtonListeners(View.OnClickListener okListener, View.OnClickListener cancelListener) {
        // A null okListener leaves the submit button's current listener in place.
        if (okListener != null) submitButton.setOnClickListener(okListener);

        if (cancelListener != null)
            cancelButton.setOnClickListener(cancelListener);
        else
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                }
            });
    }
}
