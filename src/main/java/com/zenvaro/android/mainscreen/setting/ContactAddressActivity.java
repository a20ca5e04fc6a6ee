/*
 * Shows and edits the user's delivery address: a region field holding province and city, and a
 * street detail field. Unless it was launched with the FROMCITY extra set, doInitBaseHttp fetches
 * the saved address; onResponse then fills both fields and locks them when the address is
 * non-empty. onResume reads the PRO and CITY extras that createIntent puts on the intent, along
 * with the street text cached by the last submit. Submitting swaps the button for a spinner and
 * sends either the extras or the fetched province and city. An UpdateAddress response then either
 * finishes the activity or brings the button back.
 */
package com.zenvaro.android.mainscreen.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvaro.android.R;
import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.module.UpdateAddress;
import com.zenvaro.android.module.UserAddress;
import com.zenvaro.android.utils.ConversionUtils;
import com.zenvaro.android.widget.RotateImageView;

public class ContactAddressActivity extends YLBBaseActivity {
    /**
     * Extra keys shared by createIntent and the readers in onResume; changing one side alone
     * breaks the hand-off.
     */
    private static final String ADDRESS_PRO = "PRO";
    private static final String ADDRESS_CITY = "CITY";
    @Bind(R.id.write_address)
    EditText writeAddress;
    @Bind(R.id.customer_phone)
    LinearLayout customerPhone;
    @Bind(R.id.detail_address)
    EditText detailAddress;
    @Bind(R.id.address_submit_button)
    Button addressSubmitButton;
    private String pro,city;
    private UserAddress userAddress;
    private String userStreetAddress;
    @Bind(R.id.rotate_image)
    RotateImageView rotateImage;
    @Bind(R.id.rotate_text)
    TextView rotateText;
    @Bind(R.id.rotate_layout)
    RelativeLayout rotateLayout;
    /**
     * When this extra is true, doInitBaseHttp skips the server fetch, so userAddress stays null.
     */
    private static final String FROMCITY = "FROMCITY";
    private boolean isFromCity;
    /**
     * Static handle to the live screen, set in onCreate and cleared in onDestroy.
     */
    public static  ContactAddressActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contact_address_layout);
        ButterKnife.bind(this);
        instance = this;

    }

    @Override
    public void onDestroy() {
        // Clears the handle only if it still points here, so an older instance being destroyed
        // late cannot wipe a newer one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void initIntentAndMemData() {
        super.initIntentAndMemData();
        setToolbarTitle("收货地址");
        showRightTV("编辑");
    }

    @Override
    public void doInitBaseHttp() {
        // A missing extra defaults to false, which means the address is fetched.
        isFromCity = getIntent().getBooleanExtra(FROMCITY,false);
        if(!isFromCity){
            super.doInitBaseHttp();
            dataUtils.getContactAddress(getUserId_2(), true, false, this);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so pro and city always reflect the intent's extras and not
        // anything typed earlier.
        pro = getIntent().getStringExtra(ADDRESS_PRO);
        city = getIntent().getStringExtra(ADDRESS_CITY);
        addressSubmitButton.setVisibility(View.VISIBLE);
        // Street text stored by updateUserAddress under the same key.
        String streetAddress = cacheManager.getString("data_userAddress");

        if (!ConversionUtils.isNullOrEmpty(pro) || !ConversionUtils.isNullOrEmpty(city)) {

            // Merges the region: pro "A", city "B" shows "AB"; pro "A", city "A" or null shows
            // "A"; pro null shows city.
            writeAddress.setText(pro == null ? city : (city == null || pro.equals(city)) ? pro : ((pro + city)));
        }
        detailAddress.setText("" + streetAddress);
    }

    @Override
    public void onResponse(Object response) {
        super.onResponse(response);
        if (response instanceof UserAddress) {
            userAddress = (UserAddress) response;
            // 1000 is the only code treated as success; any other code leaves the fields unchanged
            // without a message.
            if (userAddress.code.code == 1000) {
                showUserAddress(userAddress.addressName);
            }
        } else if (response instanceof UpdateAddress) {
            UpdateAddress updateAddress = (UpdateAddress) response;
            if (updateAddress.code.code == 1000) {
                showToast("更新成功");
                // Success locks the form and then closes the screen.
                afterClickSave();
            } else {
                showToast("" + updateAddress.code.msg);
                // Failure restores the submit button that updateUserAddress hid behind the
                // spinner.
                showButton();
            }
        }
    }

    private void showUserAddress(UserAddress.Address addressName) {
        // The address counts as empty only when all three fields equal ""; a null field sends the
        // code down the else branch.
        if ("".equals(addressName.province) && "".equals(addressName.city) && "".equals(addressName.street)) {
            writeAddress.setEnabled(true);
            writeAddress.setEnabled(true);
            getRightTV().setVisibility(View.GONE);
        } else {
            writeAddress.setText(addressName.province == null ? addressName.city : addressName.province.equals(addressName.city) ? addressName.province:(addressName.province + addressName.city));
            detailAddress.setText(addressName.street);
            writeAddress.setEnabled(false);
            detailAddress.setEnabled(false);
            // A locked form hides submit; the tv_right edit action re-enables it through
            // afterClickEdit.
            addressSubmitButton.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.write_address, R.id.address_submit_button, R.id.tv_right})
    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.write_address:   //选择地址
                startActivity(SelectProvinceActivity.createIntent(this));

                break;
            case R.id.address_submit_button:  //提交地址
                // Submission is asynchronous; the result arrives in onResponse as an
                // UpdateAddress.
                updateUserAddress();
                break;
            case R.id.tv_right:    //右上角编辑按钮
                afterClickEdit();
                break;
        }
    }

    private void updateUserAddress() {
        // The spinner goes up first; every branch that sends no request calls showButton to undo
        // it, while the sending branches leave it showing until onResponse.
        showRotateLoaing();
        userStreetAddress = detailAddress.getText().toString().trim();
        // The cache is written before validation, so even an empty entry overwrites the stored
        // street.
        cacheManager.insertString("data_userAddress", userStreetAddress);
        if (ConversionUtils.isNullOrEmpty(userStreetAddress))    //填写的地址不能为空
        {
            showButton();
            showToast("地址必须填写完整");
        } else if(pro == null && city == null){
            // Null when the fetch has not returned yet or was skipped through FROMCITY.
            if (userAddress == null) {
                showToast("请检查网络！");
                showButton();
            } else if(userAddress.addressName.province != null || userAddress.addressName.city != null){
                dataUtils.updateContactAddress(userStreetAddress,userAddress.addressName.province,userAddress.addressName.city, getUserId_2(), true, true, this);
            } else {
                // Both server values are null, so nothing is sent and the button simply comes back
                // with no message.
                showButton();
            }
        }
        else {
            dataUtils.updateContactAddress(userStreetAddress, pro, city, getUserId_2(), true, true, this);
        }
    }

    private void showRotateLoaing() {
        rotateLayout.setVisibility(View.VISIBLE);
        addressSubmitButton.setVisibility(View.GONE);

    }

    private void showButton() {
        rotateLayout.setVisibility(View.GONE);
        addressSubmitButton.setVisibility(View.VISIBLE);
    }

    private void afterClickEdit() {
        addressSubmitButton.setVisibility(View.VISIBLE);
        getRightTV().setVisibility(View.GONE);
        writeAddress.setEnabled(true);
        detailAddress.setEnabled(true);
    }

    /**
     * Resets to the locked state before finish(), matching what showUserAddress sets for a saved
     * address.
     */
    private void afterClickSave() {
        addressSubmitButton.setVisibility(View.GONE);
        getRightTV().setVisibility(View.VISIBLE);
        detailAddress.setEnabled(false);
        writeAddress.setEnabled(false);
        finish();
    }


    /**
     * Any of pro and city may be null; onResume and updateUserAddress handle each null combination
     * separately.
     */
    public static Intent createIntent(Context context, String pro, String city,boolean isfromCity) {

        Intent intent = new Intent(context, ContactAddressActivity.class);
        intent.putExtra(ADDRESS_PRO, pro);
        intent.putExtra(ADDRESS_CITY,city);
        intent.putExtra(FROMCITY,isfromCity);

        return intent;
    }

}
