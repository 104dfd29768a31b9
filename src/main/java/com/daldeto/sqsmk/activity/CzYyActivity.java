/*
 * Lets the user choose the card for a top-up, or for a top-up reservation, and then hands the
 * choice to CzYyActivity2. The card can come from one of two server-filled spinners or be typed in
 * by hand. onCreate loads the login session first, because both card requests read its user id and
 * token, then starts the two requests, which run independently. Both spinners and the manual-input
 * dialog write the same selectedCardNumber, selectedCardName and mYyCardNameTv, so the latest
 * choice wins. The "flag" extra sets the title and whether the records menu shows, and is passed
 * on unchanged.
 */
package com.daldeto.sqsmk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvivo.wlcookies.net.subscriber.ResponseSubscriber;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.daldeto.sqsmk.R;
import com.daldeto.sqsmk.api.AppApi;
import com.daldeto.sqsmk.base.BaseActivity;
import com.daldeto.sqsmk.bean.DoLoginBean;
import com.daldeto.sqsmk.bean.SelectCardBindinterBean;
import com.daldeto.sqsmk.bean.SelectCardCY;
import com.daldeto.sqsmk.bean.UserSession;
import com.daldeto.sqsmk.request.RequestBuilder;
import com.daldeto.sqsmk.utils.DeviceUtils;
import com.daldeto.sqsmk.utils.UiHelper;

public class CzYyActivity extends BaseActivity {


    @BindView(R.id.layout_menu_back)
    LinearLayout mLayoutMenuBack;
    @BindView(R.id.top_title_tv)
    TextView mTopTitleTv;
    @BindView(R.id.cyk_sp)
    MaterialSpinner mCykSp;
    @BindView(R.id.yy_card_name_tv)
    TextView mYyCardNameTv;
    @BindView(R.id.ybdc_sp)
    MaterialSpinner mYbdcSp;
    @BindView(R.id.input_cardname_bt)
    Button mInputCardnameBt;
    @BindView(R.id.next_bt)
    Button mNextBt;
    @BindView(R.id.menu_layout)
    LinearLayout mMenuLayout;
    @BindView(R.id.top_tv)
    TextView mTopTv;

    /**
     * Read from the "flag" extra. It picks the title and menu visibility and is forwarded to
     * CzYyActivity2.
     */
    private int flag=0;
    private DoLoginBean loginBean;
    /**
     * Raw card number checked by next_bt. It starts empty, so next_bt refuses until a spinner pick
     * or manual input sets it.
     */
    private String selectedCardNumber="";
    /**
     * Label passed on with the number. For spinner picks it is the spaced number plus the holder
     * name; for manual input it is only the spaced number.
     */
    private String selectedCardName="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cz_yy);
        ButterKnife.bind(this);
        // The session must be read before the two load calls, since both build requests from its
        // user id and token.
        loginBean= new UserSession(this).getUser();
        initFlagViews();
        loadCardList();
        loadBoundCards();
    }

    /**
     * 初始化常用预约卡
     */
    private void loadCardList() {
        new AppApi().queryCardCy(
                RequestBuilder.buildSimpleRequest(loginBean.getUser().getUserid(),
                        loginBean.getToken(), deviceInfo.getAppId(),
                        DeviceUtils.getCurrentTime()))
                .compose(bindToLifecycle())
                .subscribe(new ResponseSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleCardList((SelectCardCY) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        uiHelper.showOneConfirmDialog("提示", "请求服务器失败，请稍后再试。", "确定", new UiHelper.ConfirmCallback() {
                            @Override
                            public void onCancel() {
                                uiHelper.dismissOneConfirmDialog();
                            }

                            @Override
                            public void onConfirm() {
                                uiHelper.dismissOneConfirmDialog();
                            }
                        });
                    }

                    public void handleCardList(SelectCardCY selectCardCY) {
                        if(selectCardCY.isSuccess()){
                            String[] stringArray;
                            final String[] cards3;
                            String[] cardNames;
                            String[] cardNames3;
                            // Index 0 holds a prompt and cards start at index 1, so both arrays
                            // line up with spinner positions. With one card the arrays get an
                            // extra empty slot, e.g. [prompt, code, ""]. With n cards, n at least
                            // 2, they hold n+1 entries.
                            if(selectCardCY.getRow()!=null&&selectCardCY.getRow().size()>0) {
                                if(selectCardCY.getRow().size()==1) {
                                    cards3=new String[selectCardCY.getRow().size()+2];
                                    cardNames3=new String[selectCardCY.getRow().size()+2];
                                }else {
                                    cards3=new String[selectCardCY.getRow().size()+1];
                                    cardNames3=new String[selectCardCY.getRow().size()+1];
                                }
                                cards3[0]="此处可以选择常用预约的卡";
                                cardNames3[0]="此处可以选择常用预约的卡";
                                for (int i = 0; i < selectCardCY.getRow().size(); i++) {
                                    // cards3 keeps the raw alias code for later use. cardNames3
                                    // shows the spaced code and the holder name, separated by two
                                    // spaces.
                                    cards3[i+1]=selectCardCY.getRow().get(i).getAliascode();
                                    cardNames3[i+1]=uiHelper.formatWithSpaces(selectCardCY.getRow().get(i).getAliascode())+"  "+selectCardCY.getRow().get(i).getTruename();
                                }
                                if(selectCardCY.getRow().size()==1){
                                    cards3[selectCardCY.getRow().size()+1]="";
                                    cardNames3[selectCardCY.getRow().size()+1]="";
                                }
                                stringArray=cards3;
                                cardNames=cardNames3;
                            }else {
                                // No rows gives a two-entry list: a no-data label and an empty
                                // string. Picking the empty entry sets an empty number, which
                                // next_bt still rejects.
                                stringArray=new String[]{"暂无常用预约卡信息",""};
                                cardNames=new String[]{"暂无常用预约卡信息",""};
                            }
                            ArrayAdapter<String> adapter1 = new ArrayAdapter<>(CzYyActivity.this,
                                    R.layout.item_my_sp, cardNames);
                            mCykSp.setAdapter(adapter1);
                            final String[] finalCardNames = cardNames;
                            final String[] finalStringArray = stringArray;
                            mCykSp.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<Object>() {
                                @Override
                                public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                                    // Position 0 is the prompt and is ignored, so choosing it
                                    // never clears an earlier choice.
                                    if(position!=0) {
                                        mYyCardNameTv.setText(finalCardNames[position]);
                                        selectedCardNumber=finalStringArray[position];
                                        selectedCardName=finalCardNames[position];
                                    }
                                }
                            });
                        }else{
                            // When isToken() is false, the server message is toasted and
                            // LoginActivity is opened. Otherwise the message is shown in a
                            // one-button dialog.
                            if(!selectCardCY.isToken()) {
                                uiHelper.showToast(selectCardCY.getMsg());
                                startActivity(LoginActivity.createIntent(CzYyActivity.this));
                            }else {
                                uiHelper.showOneConfirmDialog("提示", selectCardCY.getMsg(),"确定", new UiHelper.ConfirmCallback() {
                                    @Override
                                    public void onCancel() {
                                        uiHelper.dismissOneConfirmDialog();
                                    }

                                    @Override
                                    public void onConfirm() {
                                        uiHelper.dismissOneConfirmDialog();
                                    }
                                });
                            }
                        }
                    }
                });
    }

    /**
     * 初始化已绑定卡
     */
    private void loadBoundCards() {
        // The empty string and "20" are passed to buildTokenLogRequest as they stand. The list is
        // then built like loadCardList's, with codes taken from getAliascardno.
        new AppApi().queryBindCardNoLose(RequestBuilder.buildTokenLogRequest(loginBean.getUser().getUserid(),
                deviceInfo.getAppId(), DeviceUtils.getCurrentTime(), "","20",loginBean.getToken()))
                .compose(bindToLifecycle())
                .subscribe(new ResponseSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleBoundCards((SelectCardBindinterBean) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure here is only logged and shown as a toast, not as a dialog as
                        // in loadCardList.
                        com.orhanobut.logger.Logger.d(e.getMessage());
                        uiHelper.showToast("请求服务器失败，请稍后再试。");
                    }

                    public void handleBoundCards(SelectCardBindinterBean selectCardBindinterBean) {
                        if(selectCardBindinterBean.isSuccess()){
                            String[] stringArray;
                            final String[] cards3;
                            String[] cardNames;
                            String[] cardNames3;
                            if(selectCardBindinterBean.getRow()!=null&&selectCardBindinterBean.getRow().size()>0) {
                                // Same padding rule as loadCardList: one card gets a trailing
                                // empty slot, more cards get just the prompt plus the rows.
                                if(selectCardBindinterBean.getRow().size()==1) {
                                    cards3=new String[selectCardBindinterBean.getRow().size()+2];
                                    cardNames3=new String[selectCardBindinterBean.getRow().size()+2];
                                }else {
                                    cards3=new String[selectCardBindinterBean.getRow().size()+1];
                                    cardNames3=new String[selectCardBindinterBean.getRow().size()+1];
                                }
                                cards3[0]="此处可以选择已绑定的卡";
                                cardNames3[0]="此处可以选择已绑定的卡";
                                for (int i = 0; i < selectCardBindinterBean.getRow().size(); i++) {
                                    cards3[i+1]=selectCardBindinterBean.getRow().get(i).getAliascardno();
                                    cardNames3[i+1]=uiHelper.formatWithSpaces(selectCardBindinterBean.getRow().get(i).getAliascardno())+"  "+selectCardBindinterBean.getRow().get(i).getTruename();
                                }
                                if(selectCardBindinterBean.getRow().size()==1){
                                    cards3[selectCardBindinterBean.getRow().size()+1]="";
                                    cardNames3[selectCardBindinterBean.getRow().size()+1]="";
                                }
                                stringArray=cards3;
                                cardNames=cardNames3;
                            }else {
                                stringArray=new String[]{"暂无已绑定卡信息",""};
                                cardNames=new String[]{"暂无已绑定卡信息",""};
                            }
                            ArrayAdapter<String> adapter1 = new ArrayAdapter<>(CzYyActivity.this,
                                    R.layout.item_my_sp, cardNames);
                            mYbdcSp.setAdapter(adapter1);
                            final String[] finalCardNames = cardNames;
                            final String[] finalStringArray = stringArray;
                            mYbdcSp.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<Object>() {
                                @Override
                                public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                                    // Writes the same shared selection as the other spinner,
                                    // replacing whatever was chosen there.
                                    if(position!=0) {
                                        mYyCardNameTv.setText(finalCardNames[position]);
                                        selectedCardNumber=finalStringArray[position];
                                        selectedCardName=finalCardNames[position];
                                    }
                                }
                            });
                        }else{
                            // Same handling as loadCardList: when isToken() is false, the server
                            // message is shown and LoginActivity is opened.
                            if(!selectCardBindinterBean.isToken()){
                                uiHelper.showToast(selectCardBindinterBean.getMsg());
                                startActivity(LoginActivity.createIntent(CzYyActivity.this));
                            }else {
                                uiHelper.showOneConfirmDialog("提示", selectCardBindinterBean.getMsg(),"确定", new UiHelper.ConfirmCallback() {
                                    @Override
                                    public void onCancel() {
                                        uiHelper.dismissOneConfirmDialog();
                                    }

                                    @Override
                                    public void onConfirm() {
                                        uiHelper.dismissOneConfirmDialog();
                                    }
                                });
                            }
                        }
                    }
                });
    }

    private void initFlagViews() {
        // Defaults to 0 when the extra is absent.
        flag=getIntent().getIntExtra("flag",0);
        if(flag==0){
            mTopTitleTv.setText("充值预约");
            mMenuLayout.setVisibility(View.VISIBLE);
        }
        else if(flag==1){
            mTopTitleTv.setText("充值");
            mMenuLayout.setVisibility(View.GONE);
        }
        // Set for every flag value, even when the menu is hidden.
        mTopTv.setText("预约记录");
    }

    @OnClick({R.id.layout_menu_back, R.id.input_cardname_bt, R.id.next_bt,R.id.menu_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_menu_back:
                finish();
                break;
            case R.id.menu_layout:
                // Opens AboutActivity with a URL that RequestBuilder signs using the user id,
                // token, app id and current time.
                startActivity(AboutActivity.createIntent(this, RequestBuilder.buildSignedUrl(
                        loginBean.getUser().getUserid(), loginBean.getToken(),
                        deviceInfo.getAppId(), DeviceUtils.getCurrentTime(),
                        "https://app1.citycard.example:443/portal/ykapp/appentitycardinter/listyuyueTransferre")));
                break;
            case R.id.input_cardname_bt:
                uiHelper.showInputCardDialog("手动输入卡号", "取消", "确定", new UiHelper.InputCallback() {
                    @Override
                    public void onCancel() {
                        uiHelper.dismissInputCardDialog();
                    }

                    @Override
                    public void onConfirm(String s) {
                        // Empty input keeps the dialog open and shows a toast. Accepted input is
                        // stored raw as the number and, spaced out, as both label and name, with
                        // no holder name.
                        if(s!=null&&!"".equals(s)){
                            uiHelper.dismissInputCardDialog();
                            mYyCardNameTv.setText(uiHelper.formatWithSpaces(s));
                            selectedCardNumber=s;
                            selectedCardName=uiHelper.formatWithSpaces(s);
                        }else {
                            uiHelper.showToast("请输入卡号");
                        }
                    }
                });
                break;
            case R.id.next_bt:
                // Picking a spinner's empty padding entry also leaves the number empty, so that
                // case is rejected here too.
                if(TextUtils.isEmpty(selectedCardNumber)){
                    uiHelper.showToast("请选择需要充值预约的卡号或者手动输入卡号");
                }else {
                    startActivity(CzYyActivity2.createIntent(CzYyActivity.this, selectedCardNumber, flag, selectedCardName));
                }
                break;

        }
    }

    /**
     * The "flag" key is the one read in initFlagViews.
     */
    public static Intent createIntent(Context context, int flag) {
        Intent intent= new Intent(context, CzYyActivity.class);
        intent.putExtra("flag",flag);
        return  intent;
    }
}
