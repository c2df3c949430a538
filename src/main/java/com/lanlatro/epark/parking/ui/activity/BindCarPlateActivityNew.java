/*
 * Lets the user enter a car plate to bind, see the plates already bound and unbind one. The screen
 * switches between a list panel and an add panel. Plate characters are typed through a popup car
 * keyboard into groupCarNumView, and each input change refreshes plateNum and the enabled state of
 * the submit button. Loading, binding and unbinding are handed to p, while showCarList,
 * setListMode, resetInput and updateAddState are the view callbacks. Exits through the title back,
 * the back key or the skip text end in returnResult; with type 1, MainActivity is started first.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlatro.epark.activity.adapter.CarPlateAdapter;
import com.lanlatro.epark.http.mode.ResCarPlate;
import com.lanlatro.epark.main.ui.activity.MainActivity;
import com.lanlatro.epark.parking.contract.BindCarPlateContract;
import com.lanlatro.epark.parking.model.BindCarPlateModel;
import com.lanlatro.epark.parking.presenter.BindCarPlatePresenter;
import com.lanlatro.epark.prefs.UserPrefs;
import com.lanlatro.epark.pub.yanan.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.KeyboardPopupHelper;
import com.lanlatro.epark.publics.helper.mvp.dialog.BaseListDialog;
import com.lanlatro.epark.publics.helper.mvp.dialog.impl.ListDialog;
import com.lanlatro.epark.util.ActivityNavigator;
import com.lanlatro.epark.util.TitleBarHelper;
import com.lanlatro.epark.view.CarKeyboardView;
import com.lanlatro.epark.view.GroupCarNumView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 主要功能：绑定车牌
 */
public class BindCarPlateActivityNew extends BasisActivity<BindCarPlatePresenter> implements View.OnClickListener, BindCarPlateContract.IView {

    /**
     * This value of the "type" intent extra shows the skip text and hides the back button. It also
     * makes each exit path start MainActivity before returning the result.
     */
    private static final int TYPE_FROM_MAIN = 1;

    /**
     * 省份显示文本
     */
    private String[] provinceNames = {"北京", "上海", "浙江", "苏州", "广东", "山东", "山西", "河北",
            "河南", "四川", "重庆", "辽宁", "吉林", "黑龙", "安徽", "湖北", "湖南", "江西", "福建", "陕西", "甘肃",
            "宁夏", "内蒙", "天津", "贵州", "云南", "广西", "海南", "青海", "新疆", "西藏"};
    /**
     * 车牌开头的省份简称
     */
    private String[] plateLetters = {"京", "沪", "浙", "苏", "粤", "鲁", "晋", "冀", "豫", "川",
            "渝", "辽", "吉", "黑", "皖", "鄂", "湘", "赣", "闽", "陕", "甘", "宁", "蒙", "津", "贵",
            "云", "桂", "琼", "青", "新", "藏"};


    @Bind(R.id.head_right_tv)
    TextView txPass;
    @Bind(R.id.btn_add_car)
    Button btnSubmit;
    @Bind(R.id.group_car_num)
    GroupCarNumView groupCarNumView;
    @Bind(R.id.item_cb_energy)
    CheckBox cbEnergy;
    @Bind(R.id.lv_bind_car_plate)
    ListView listView;
    @Bind(R.id.view_car_list_add)
    TextView viewAdd;
    @Bind(R.id.view_bind_car_list)
    View viewListCarParent;
    @Bind(R.id.bind_car_add_view)
    View viewAddCarParent;
    @Bind(R.id.back_btn)
    Button backButton;

    /**
     * Created on the first showKeyboard call together with keyboardView and keyboardAnchor, so it
     * is null until then; hideKeyboard and onKeyDown check for that.
     */
    private KeyboardPopupHelper keyboardPopup;
    private CarKeyboardView keyboardView;
    private BaseListDialog actionDialog;
    private CarPlateAdapter adapter;
    /**
     * Set when a list row is tapped and read by unbindCar to pick the plate from carPlates.
     */
    private int selectedIndex;


    private List<String> provinceList;
    /**
     * This same list instance is handed to the adapter, so showCarList refills it in place rather
     * than replacing it.
     */
    private List<ResCarPlate> carPlates = new ArrayList<>();
    private View keyboardAnchor;
    /**
     * Cached by updateSubmitButton from groupCarNumView and sent by the submit button. It reflects
     * the input as of the last key, close or checkbox change.
     */
    private String plateNum;

    private int type = 0;

    @Override
    public void initPresenter() {
        p = new BindCarPlatePresenter(this, this, new BindCarPlateModel());
    }

    @Override
    public void initViews() {
        // A missing "type" extra gives 0, which takes the normal, non-skip flow everywhere type is
        // checked.
        type = getIntent().getIntExtra("type", 0);

        boolean visible = viewAddCarParent.getVisibility() == View.VISIBLE;
        // The first plate character starts as 鄂; the second argument passes whether the add panel
        // is currently visible.
        groupCarNumView.setFirstChar("鄂", visible);
        provinceList = Arrays.asList(provinceNames);
        String provinceName= UserPrefs.getInstance(this).getProvinceName();
        int provinceIndex=provinceList.indexOf(provinceName);
    }

    @Override
    public void initData() {
        TitleBarHelper.initTitle("绑定车牌", this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == TYPE_FROM_MAIN) {
                    ActivityNavigator.start(BindCarPlateActivityNew.this, MainActivity.class);
                }
                returnResult();
            }
        });

        btnSubmit.setOnClickListener(this);
        viewAdd.setOnClickListener(this);
        groupCarNumView.setCarNumClick(new GroupCarNumView.OnCarNumClickListener() {
            @Override
            public void onCarNumClick(int characterPosition) {
                // showKeyboard must run first because it creates keyboardView on first use; the
                // tapped character position is then passed to setKeyboard.
                showKeyboard();
                keyboardView.setKeyboard(characterPosition);
            }
        });
        cbEnergy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The energy option is forwarded to groupCarNumView before the submit state is
                // rechecked, so isComplete runs against the updated view.
                groupCarNumView.setOnChecked(isChecked);
                updateSubmitButton();
            }
        });
        initSkipButton();
        updateSubmitButton();
        loadCarList();
    }

    /**
     * 显示跳过
     */
    private void initSkipButton() {
        // For any other type, the header's right text and the back button keep their layout state.
        if (type == TYPE_FROM_MAIN) {
            txPass.setText("跳过");
            txPass.setOnClickListener(this);
            txPass.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
        }
    }


    private void showActionDialog() {
        // The dialog is built once and reused: row 0 unbinds the selected plate, and row 1
        // dismisses the dialog.
        if (actionDialog == null) {
            List<String> data = new ArrayList<>();
            data.add("解绑");
            data.add("取消");
            actionDialog = new ListDialog(this, data);
            actionDialog.setOnItemSelectListener(new BaseListDialog.OnItemSelectListener() {
                @Override
                public void onItemSelect(int position) {
                    onActionSelected(position);
                }

            });
        }
        actionDialog.showDialog();
    }

    private void onActionSelected(int index) {
        if (index == 0) {
            unbindCar();
        } else if (index == 1) {
            actionDialog.dismissDialog();
        }

    }

    private void updateSubmitButton() {
        // Called after every input change, so plateNum and the button stay in step; the button is
        // enabled only while isComplete() is true.
        plateNum = groupCarNumView.getAllNums();
        TitleBarHelper.setButtonEnabled(btnSubmit, groupCarNumView.isComplete());
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled in priority order. An open keyboard is closed first. Otherwise, if the
        // add panel is showing and at least one plate is bound, the list comes back. Otherwise the
        // screen exits. For example, with two plates, the add panel open and the keyboard closed,
        // back shows the list instead of leaving. The event is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (keyboardPopup != null && keyboardPopup.isShowingKeyboard()) {
                hideKeyboard();
            } else {
                if (viewAddCarParent.getVisibility() == View.VISIBLE && carPlates.size() > 0) {
                    setListMode(true);
                } else {
                    if (type == TYPE_FROM_MAIN) {
                        ActivityNavigator.start(this, MainActivity.class);
                        returnResult();
                    } else {
                        returnResult();
                    }
                }
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View view) {
        // The add entry switches to the add panel, submit binds the cached plateNum, and the
        // header text acts as skip.
        switch (view.getId()) {
            case R.id.view_car_list_add:
                setListMode(false);
                break;
            case R.id.btn_add_car:
                bindCar(plateNum);
                break;
            case R.id.head_right_tv:
                if (type == TYPE_FROM_MAIN) {
                    ActivityNavigator.start(this, MainActivity.class);
                }
                returnResult();
                break;
        }
    }

    private void hideKeyboard() {
        if (keyboardPopup != null) {
            keyboardPopup.hide();
        }
    }

    private void showKeyboard() {
        // The keyboard objects are made lazily and reused; each key callback changes
        // groupCarNumView and then refreshes plateNum and the submit button.
        if (keyboardPopup == null) {
            keyboardPopup = new KeyboardPopupHelper(this);
            keyboardPopup.setup(false, false);
            keyboardView = new CarKeyboardView(this);
            keyboardAnchor = findViewById(R.id.carnum_root);
            keyboardView.setOnTextItemOnClickListener(new CarKeyboardView.OnKeyClickListener() {
                @Override
                public void onTextClick(String input) {
                    groupCarNumView.setContent(input);
                    updateSubmitButton();
                }

                @Override
                public void onClose() {
                    hideKeyboard();
                    updateSubmitButton();
                }

                @Override
                public void onDelete() {
                    groupCarNumView.deleteChar();
                    updateSubmitButton();
                }
            });
        }
        // This guard keeps a repeated tap from showing the popup a second time.
        if (!keyboardPopup.isShowingKeyboard()) {
            keyboardPopup.show(keyboardView, keyboardAnchor, 1f);
        }
    }

    @Override
    public void setListMode(boolean isListMode) {
        // List mode hides the add panel; add mode hides the list and opens the keyboard at once.
        if (isListMode) {
            viewAddCarParent.setVisibility(View.GONE);
            viewListCarParent.setVisibility(View.VISIBLE);
        } else {
            viewListCarParent.setVisibility(View.GONE);
            viewAddCarParent.setVisibility(View.VISIBLE);
            showKeyboard();
        }
    }

    @Override
    public void showCarList(List<ResCarPlate> carList) {
        // Items are replaced in place; the adapter and the row click listener are set up on the
        // first call only, and later calls just notify.
        carPlates.clear();
        carPlates.addAll(carList);
        if (adapter == null) {
            adapter = new CarPlateAdapter(this, carPlates);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectedIndex = position;
                    showActionDialog();
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void resetInput() {
        groupCarNumView.clearNums();
        groupCarNumView.setFirstChar(groupCarNumView.getAllNums().substring(0,1), false);
        // The keyboard is reset to position 1 only while the add panel is visible; then it is
        // hidden and the submit state is recomputed.
        if (viewAddCarParent.getVisibility() == View.VISIBLE)
            keyboardView.setKeyboard(1);
        hideKeyboard();
        updateSubmitButton();
    }

    @Override
    public void updateAddState(int maxCar, boolean hasReachMax) {
        String title;
        // For example, maxCar 3 with hasReachMax true shows 最多只能绑定3个车牌 and disables the add entry;
        // otherwise it reads 绑定车牌 and stays enabled.
        if (hasReachMax) {
            title = "最多只能绑定" + maxCar + "个车牌";
        } else {
            title = "绑定车牌";
        }
        viewAdd.setEnabled(!hasReachMax);
        viewAdd.setText(title);
    }


    private void loadCarList() {
        p.loadCarList();
    }

    /**
     * 解绑车牌
     */
    private void unbindCar() {
        // selectedIndex comes from the last row tap, and that plate's PlateNumber is what gets
        // sent.
        p.unbindCar(carPlates.get(selectedIndex).PlateNumber);
    }

    /**
     * 绑定车牌
     *
     * @param plateNumber
     */
    private void bindCar(String plateNumber) {
        // The energy checkbox state is sent along with the plate string.
        boolean isEnergy = cbEnergy.isChecked();
        p.bindCar(plateNumber, isEnergy);
    }

    @Override public int getLayoutId() {return R.layout.activity_bind_car_num_new;}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 7 reloads the list and resets the input;
        // other codes or results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 7:// 绑定车牌
                    p.loadCarList();//更新数据
                    resetInput();//重置
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 返回上一层，带回车牌列表
     */
    public void returnResult() {
        Intent intent = new Intent();
        // The cast needs the list from p.getCarList() to be Serializable at runtime, or it throws
        // ClassCastException before any result is set. The result is always RESULT_OK and is
        // followed by finish.
        intent.putExtra("carlist", (Serializable) p.getCarList());
        setResult(RESULT_OK, intent);
        finish();
    }
}
