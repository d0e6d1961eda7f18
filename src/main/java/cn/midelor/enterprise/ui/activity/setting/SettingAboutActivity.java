/*
 * Shows the about screen: the app name and version, a logo read from a cached DynModel, a link to
 * the scan agreement page, and a check for a newer app version. checkVersion(true) runs once in
 * initViews and only marks the new-version icon, caching the result in upVerInfo. onCheckVersion
 * then either reuses that cache or calls checkVersion(false), which opens the upgrade dialog or a
 * "no version" notice. ComDialogListener handles the dialog buttons: ok opens UpgradeDailog and
 * cancel stores the declined version. The shop helpers search for the merchant's shop and open
 * ShopAddActivity or CouponActivity, passing along the isAuth flag that existAuth sets.
 */
package cn.midelor.enterprise.ui.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.logica.account.LocalAccountManager;
import cn.midelor.enterprise.bussiness.logica.shop.PersonalManager;
import cn.midelor.enterprise.bussiness.logica.shop.ShopManager;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.logica.upgrade.UpgradeManager;
import cn.midelor.enterprise.bussiness.logica.user.UserManager;
import cn.midelor.enterprise.bussiness.model.DynModel;
import cn.midelor.enterprise.bussiness.model.MerchantTempDataModel;
import cn.midelor.enterprise.bussiness.model.ShopModel;
import cn.midelor.enterprise.bussiness.model.UpgradeInfo;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.io.net.ApiConstant;
import cn.midelor.enterprise.ui.activity.ContentTextActivity;
import cn.midelor.enterprise.ui.activity.TemplateActivity;
import cn.midelor.enterprise.ui.activity.UpgradeDailog;
import cn.midelor.enterprise.ui.activity.coupon.CouponActivity;
import cn.midelor.enterprise.ui.activity.shop.ShopAddActivity;
import cn.midelor.enterprise.ui.activity.user.TuiKuanPwdSettingActivity;
import cn.midelor.enterprise.ui.widget.CommonConfirmDialog;
import cn.midelor.enterprise.ui.widget.TitleBar;
import cn.midelor.enterprise.utils.AppHelper;
import cn.midelor.enterprise.utils.Logger;
import cn.midelor.enterprise.utils.NetworkUtils;
import cn.midelor.enterprise.utils.PreferenceUtil;
import cn.midelor.enterprise.utils.SharedPreUtile;
import cn.midelor.enterprise.utils.StringUtil;

public class SettingAboutActivity extends TemplateActivity implements View.OnClickListener {
	
	private LinearLayout llChangePwd;
	private LinearLayout lay_prize;
	
	private LayoutInflater inflater;
	
	private LinearLayout ll_static_code;
	
	
    private ImageView iv_point;

    private ImageView iv_voice;
    
    private LinearLayout replaceTel;
    
    private TextView tv_version_info;
    
    private LinearLayout sumLay;
    
    /**
     * Set only by checkVersion(true) on success; onCheckVersion shows the dialog from it directly
     * instead of asking the server again.
     */
    private UpgradeInfo upVerInfo;

    private View view;

    private View view_last;
    
    private LinearLayout marketingLay;
    
    private View marketing_id;
    
    private View view_manager;
    
    private View sum_id;
    
    private View lineChangePwd;

    private ImageView iv_about;

    private LinearLayout lay_choise;

    private LinearLayout lay_scan;

    private LinearLayout device_lay;

    private View device_view;

    private TextView tv_ver;

    private LinearLayout bodyLay;

    private LinearLayout refundLay;

	/**
	 * 支付方式
	 */
	private LinearLayout ly_pay_method;
    /**
     * 支付协议
     */
    private LinearLayout ly_protocol;
	
	private LinearLayout llShopInfo;
	
	private LinearLayout empManager;
	
	private LinearLayout write_off;
	
	private LinearLayout lay_notify;
	
	private LinearLayout llCoupon;
	
	private TextView tv_debug;
	
	private LinearLayout lay_choise_lanu;
	
	private View ll_shopinfo;
	
	private View vi_pay_method;
	
	private View ll_shopinfo_id;
	
	private View refundLay_id;
	
	private View bodyLay_id;
	
	private View empManager_id;

	private SharedPreferences sp;

	private TextView textView1;

	private TextView textView2;

	private Context mContext;
	
	private TextView tvVersion;

	/**
	 * Filled in by the onSucceed callback of getShopDataInfo; stays null until a query succeeds.
	 */
	MerchantTempDataModel merchantInfo = null;
	
	private Button ll_logout;
	
	/**
	 * Updated by existAuth (result code 4 gives false, 5 gives true) and passed as "isAuth" in
	 * every bundle sent to ShopAddActivity.
	 */
	boolean isAuth = false;
	
	private ImageView ivNewVersion;

	/**
	 * Only the left button does anything; it finishes this activity, and the three right-side
	 * callbacks are left empty.
	 */
	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		titleBar.setLeftButtonVisible(true);
		titleBar.setTitle(R.string.title_aboutus);
		titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {

			@Override
			public void onRightLayClick() {

			}

			@Override
			public void onLeftButtonClick() {
				finish();
			}

			@Override
			public void onRightButtonClick() {

			}

			@Override
			public void onRightButLayClick() {}
		});
	}



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
    }

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

    /**
     * setContentView has to run before any getViewById call, or the lookups find no views. With a
     * version name of "2.1.0", tvVersion shows "V2.1.0" and tv_ver shows the app name with "2.1.0"
     * appended directly, with no separator.
     */
    private void initViews() {
    	
    	 setContentView(R.layout.activity_setting_about);
            
    	 mContext = this;
    	 iv_about = getViewById(R.id.iv_about);
    	
         tv_version_info= getViewById(R.id.tv_version_info);
         tv_ver=getViewById(R.id.tv_ver);
         tvVersion=getViewById(R.id.tv_version);
         tvVersion.setText("V"+AppHelper.getVerName(mContext));
         tv_ver.setText(getString(R.string.app_name)+AppHelper.getVerName(mContext));
         ivNewVersion = getViewById(R.id.iv_newVersion);

         // Runs in quiet mode on each creation: a newer version only shows ivNewVersion and
         // changes the info text, and no dialog opens.
         checkVersion(true);


		ly_protocol = getViewById(R.id.ly_protocol);
		
		  ly_protocol.setOnClickListener(new View.OnClickListener()
		    {
		        public void onClick(View v) {
		          // The page URL is the push base URL, then the agreement path, then the current
		          // merchant id as the mchId query value; the title resource is passed along for
		          // the content page.
		          ContentTextActivity.startActivity(SettingAboutActivity.this, MainApplication.getPushMoneyUrl() + "spay/qreProtocol/scanAgreement?mchId=" + MainApplication.getMchId() + "", R.string.title_common_question2);
		        }
		      });

        // The cache key is "dynModel" followed by the bank code. If nothing is cached or the logo
        // URL is empty, iv_about keeps the image from the layout.
        DynModel dynModel = (DynModel) SharedPreUtile.readProduct("dynModel" + ApiConstant.bankCode);
        if (dynModel != null && !StringUtil.isEmptyOrNull(dynModel.getAndroidLogo())) {
            try {
            	  
                // The loading drawable is decoded as a placeholder while the remote logo loads.
                // Any exception is only logged under the tag "aboutpage", so the screen still
                // opens without the logo.
                MainApplication.finalBitmap.display(iv_about, dynModel.getAndroidLogo(),
                        BitmapFactory.decodeResource(getResources(), R.drawable.my_process_loading));
            } catch (Exception e) {
                Log.e("aboutpage", e + "");
            }

        }


    }
    
    /**
     * Asks UpgradeManager for the latest version and shows a loading indicator while it waits.
     * When isDisplayIcon is true, a result is cached and flagged on screen, and a null result does
     * nothing. When it is false, a result opens the upgrade dialog and a null result shows the
     * show_no_version notice.
     */
    public void checkVersion(final boolean isDisplayIcon){


         UpgradeManager.getInstance().getVersonCode(
                new UINotifyListener<UpgradeInfo>() {
                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                        showLoading(false, R.string.show_new_version_loading);
                    }

                    @Override
                    public void onError(final Object object) {
                        super.onError(object);
                        dismissLoading();

                    }

                    @Override
                    public void onSucceed(UpgradeInfo result) {
                        super.onSucceed(result);
                        dismissLoading();
                        // A null result is treated as "no newer version"; that notice is shown
                        // only when the user asked for the check directly.
                        if (result != null) {

                            if(isDisplayIcon){
                                upVerInfo=result;
                                ivNewVersion.setVisibility(View.VISIBLE);
                                tv_version_info.setText(R.string.tv_version_info);
                            }else{
                                // Sets isMoreSetting before showing the dialog, just as
                                // onCheckVersion does for the cached info.
                                result.isMoreSetting = true;
                                showUpgradeInfoDialog(result, new ComDialogListener(result));
                            }

                        } else {
                        	if(!isDisplayIcon){
                        		toastDialog(SettingAboutActivity.this, R.string.show_no_version, null);	
                        	}
                        }
                    }
                });
    
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            default:
                break;
        }

    }


	/**
	 * Carries the UpgradeInfo that was shown, so both dialog buttons act on the same version.
	 */
	class ComDialogListener implements CommonConfirmDialog.ConfirmListener {
		
		private UpgradeInfo result;
		
		public ComDialogListener(UpgradeInfo result){
			this.result = result;
		}

		@Override
		public void ok() {
			new UpgradeDailog(SettingAboutActivity.this, result, new UpgradeDailog.UpdateListener() {

				@Override
				public void cancel() {
				}
			}).show();
		}

		@Override
		public void cancel() {
			// Declining saves this version number under the "update" preference key.
			PreferenceUtil.commitInt("update", result.version);
		}

	}

	// 显示弹出对话框
	public void onCheckVersion(View v) {
        if(!NetworkUtils.isNetworkAvailable(this)){
            toastDialog(this, R.string.network_exception, null);
            return;
        }

        if(upVerInfo!=null){
            upVerInfo.isMoreSetting = true;
            showUpgradeInfoDialog(upVerInfo, new ComDialogListener(upVerInfo));
		}else{
            checkVersion(false);
        }
	}


    /**
     * 获取商户资料信息
     */
    private MerchantTempDataModel getShopDataInfo(int handleFlag){

        PersonalManager.queryMerchantData(String.valueOf(MainApplication.userId), new UINotifyListener<MerchantTempDataModel>() {

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                showLoading(false, R.string.public_loading);
            }

            @Override
            public void onError(Object object) {
                super.onError(object);
                // The error object is shown as a toast only when it is non-null; the loading
                // indicator is dismissed either way.
                if (object != null) {
                    showToastInfo(object.toString());
                }
                dismissMyLoading();
            }


            @Override
            public void onSucceed(final MerchantTempDataModel result) {
                super.onSucceed(result);
                dismissMyLoading();
                merchantInfo = result;

            }

        },handleFlag);
        return merchantInfo;
    }
    

    
    private void loadShopData(boolean isCoupon) {
    	
    	searchShopInfo(isCoupon);
		
	}

	//检测是否需要授权
	public void existAuth(){

        // The integer result decides isAuth; no loading indicator is shown before the call.
        UserManager.existAuth(MainApplication.userId, 2, new UINotifyListener<Integer>(){

            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            public void onError(final Object object) {
                super.onError(object);
                if (object != null) {
                    showToastInfo(object.toString());
                }
            }

            @Override
            public void onSucceed(final Integer result) {
                super.onSucceed(result);
                dismissMyLoading();
                // Codes other than 4 and 5 leave isAuth at its previous value.
                switch (result) {
                    case 4:
                        isAuth=false;
                        break;
                    case 5:
                        isAuth=true;
                        break;
                }
            }
        });

	}

	/**
	 * Looks up the merchant's shop and sends the user on from there. No shop opens ShopAddActivity
	 * to create one; a found shop opens CouponActivity when isCoupon is true, or ShopAddActivity
	 * with the shop when it is false.
	 */
	private void searchShopInfo(final boolean isCoupon) {
		
		ShopManager.getInstance().searchShop(0, null, null, new UINotifyListener<ShopModel>() {

			@Override
			public void onError(final Object object) {
				super.onError(object);
				if (object != null) {
					showToastInfo(object.toString());
				}
				dismissMyLoading();
			}

			@Override
			public void onPostExecute() {
				super.onPostExecute();

			}

			@Override
			public void onPreExecute() {
				super.onPreExecute();
				showLoading(getString(R.string.public_loading));
			}

			@Override
			public void onSucceed(ShopModel result) {
				super.onSucceed(result);
				
				dismissMyLoading();
			
				try {
				  // A missing shop prompts the user to complete the shop details and queries the
				  // merchant data with flag 3. ShopAddActivity then gets only isAuth, with no
				  // shopModel.
				  if(result == null) {
					  showToastInfo("店铺信息不完善，请先完善店铺信息！");
					 //校验商户门店资料信息
					  getShopDataInfo(3);
					  
					  Bundle bun = new Bundle();
					  bun.putBoolean("isAuth", isAuth);
					  showPage(ShopAddActivity.class, bun);
				  }else {
					  ShopModel shopModel = result;
					  // The found shop is stored on the LocalAccountManager singleton before
					  // either screen opens.
					  LocalAccountManager.getInstance().shopModel = shopModel;
					  if (isCoupon) {
						CouponActivity.startActivity(mContext, shopModel);
					} else {
						Intent intent = new Intent();
						intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						Bundle bu = new Bundle();
						bu.putBoolean("isAuth", isAuth);
						// The shop goes in as a Serializable under "shopModel", next to isAuth.
						bu.putSerializable("shopModel",shopModel );
						showPage(ShopAddActivity.class, bu);
					}
				  }
				} catch(Exception e){
					e.printStackTrace();
					Logger.d(e);
				}
			}
		});
		
	}
	
	public void changeRefundPwd(View view) {
		// 跳转修改退款密码
		TuiKuanPwdSettingActivity.startActivity(mContext);
		
	}

	/**
	 * Returns false, so this screen can be opened without a logged-in user.
	 */
	@Override
	protected boolean isLoginRequired() {
		return false;
	}

}
