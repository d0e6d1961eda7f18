/*
 * Shows a merchant's static payment QR code and lets the user attach a fixed amount to it, save it
 * as an image, or open activation scanning. initView builds the amount-free code from the base pay
 * URL, a language tag and a signed parameter map, and keeps it as firstBitmap and firstSign; it
 * also fills a grid of pay-type icons from cached data. SETCODEMONEY messages on the registered
 * handler show the amount and call createCode, which replaces the shown bitmap and sign, while
 * clearing the amount restores the first pair. saveToSdcard hides controls, renders the layout to
 * a file named by sign on a worker thread, then restores the controls on the UI thread. A
 * countdown timer, when running, polls the order state and opens the result page once it reports
 * "2".
 */
package cn.midelor.enterprise.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.logica.Zxing.MaxCardManager;
import cn.midelor.enterprise.bussiness.logica.order.OrderManager;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.DynModel;
import cn.midelor.enterprise.bussiness.model.Order;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.io.net.ApiConstant;
import cn.midelor.enterprise.ui.activity.scan.ActivateScanOneActivity;
import cn.midelor.enterprise.ui.widget.DialogInfo;
import cn.midelor.enterprise.ui.widget.TitleBar;
import cn.midelor.enterprise.utils.AppHelper;
import cn.midelor.enterprise.utils.DateUtil;
import cn.midelor.enterprise.utils.DisplayUtil;
import cn.midelor.enterprise.utils.HandlerManager;
import cn.midelor.enterprise.utils.ImageUtil;
import cn.midelor.enterprise.utils.PreferenceUtil;
import cn.midelor.enterprise.utils.SharedPreUtile;
import cn.midelor.enterprise.utils.SignUtil;
import cn.midelor.enterprise.utils.StringUtil;
import cn.midelor.enterprise.utils.ToastHelper;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public class StaticCodeActivity extends TemplateActivity {

    private LinearLayout ly_lst_iocn;
    private GridView gv_pay_type;
    /**
     * Holder of the row most recently bound by PayTypeAdape.getView; it is shared by all rows, so
     * it only means something inside a single getView call.
     */
    private ViewPayTypeHolder  payholder;
    private PayTypeAdape payTypeAdape;

    private TextView tx_reMark;
    private TextView tx_company;
    private ImageView img;
    private TextView tx_money;
    private Button scan_confirm;
    private Button confirm;
    /**
     * Null when no countdown is active; queryOrderGetStuts cancels and clears it before opening a
     * result, so later code sees no running timer.
     */
    private TimeCount time;
    private boolean isbussFinsh;
    private String outTradeNo;
    private DialogInfo dialogInfos;
    private Handler mHandler;
    private long timeCount = 5L;
    /**
     * Bitmap for the amount-bearing code, replaced on each createCode call.
     */
    Bitmap bitmap;

    private LinearLayout lay_scan;
    private TextView tv_scan_but;
    private TextView tv_scan;
    /**
     * Amount-free code built once in initView; it stays null if generation threw there.
     */
    private Bitmap firstBitmap;
    /** Signature of the amount-free code; clearing an amount restores it with firstBitmap. */
    private String firstSign;

    private LinearLayout tv_content; // 二维码保存

    // 收款二维码基础地址
    private String codeStrM = MainApplication.getBaseUrl() + "spay/payMoneyNew?mchId=" + MainApplication.getMchId()
            + "&userId=" + MainApplication.getCurrentUserId();

    /**
     * Both message kinds go to the same handler field, which as an instance initializer already
     * exists when onCreate runs. scan_confirm must be assigned by initView before setButBgAndFont
     * styles it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_static_qrcode);
        initView();
        HandlerManager.registerHandler(HandlerManager.SETCODEMONEY, handler);
        HandlerManager.registerHandler(HandlerManager.PAY_ACTIVE_SCAN, handler);
        confirm = getViewById(R.id.confirm);
        setButBgAndFont(confirm);
        setButBgAndFont(scan_confirm);
    }

    /**
     * 3分钟倒计时
     */
    private void Countdown() {
        time = new TimeCount(180000, 2000);
        time.start();
    }

    /**
     * Asks OrderManager for this order's state. Only onSucceed acts, so an error simply leaves the
     * next timer tick to query again, and a result with any state other than "2" is ignored.
     */
    private void queryOrderGetStuts(String outTradeNo) {
        OrderManager.getInstance().queryOrderByOrderNo(outTradeNo, MainApplication.PAY_ZFB_QUERY, new UINotifyListener<Order>() {

            @Override
            public void onError(Object object) {
                super.onError(object);
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            public void onPostExecute() {
                super.onPostExecute();
            }

            @Override
            public void onSucceed(Order result) {
                super.onSucceed(result);
                if (result != null) {
                    if (isMark) {
                        // State "2" ends polling. isMark goes false and the timer is cancelled and
                        // cleared before leaving, so later ticks cannot open the result page a second time.
                        if (result.state.equals("2"))
                        {
                            isMark = false;
                            if (time != null) {
                                time.cancel();
                                time = null;
                            }
                            // The result page receives the whole Order; finish() removes this
                            // screen from the back stack so returning does not show the old code.
                            PayResultActivity.startActivity(StaticCodeActivity.this, result);
                            finish();
                        }
                    }
                }
            }
        });

    }

    /**
     * 倒计时
     */
    class TimeCount extends CountDownTimer {
        /**
         * CountDownTimer calls onTick every countDownInterval ms until millisInFuture has passed;
         * for example, 180000 ms at 2000 ms intervals gives about 90 ticks, each sending one
         * query.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            // 参数依次为总时长,和计时的时间间隔
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                }
            });
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程中查询订单状态
            // A query is sent only when an order number is set; a null or empty outTradeNo makes
            // the tick do nothing.
            if (outTradeNo != null && !"".equals(outTradeNo)) {
                queryOrderGetStuts(outTradeNo);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, which would otherwise keep querying and could start
        // PayResultActivity from a destroyed screen.
        if (time != null) {
            time.cancel();
        }
    }

    /**
     * Path returned by the last save. It is set on the worker thread in saveToSdcard and compared
     * with sign so the same code is not saved twice.
     */
    String viewPicSavePath;

    /**
     * 生成二维码
     */
    private void createCode(String product_money) {
        // Rebuilds sign and the shown QR code for a fixed amount. product_money is signed together
        // with merchant, user, client and body, and is appended to the pay URL as fixedMoney.
        Map<String, String> params = new HashMap<String, String>();
        params.put("mchId", MainApplication.merchantId);// 商户id
        params.put("userId", MainApplication.userId + "");
        params.put("client", MainApplication.CLIENT);
        // An empty body is replaced by a localized default and written back to
        // MainApplication.body, so initView and createCode sign the same value.
        if (MainApplication.body == null || "".equals(MainApplication.body)) {
            MainApplication.body = ToastHelper.toStr(R.string.tx_mobile_pay);
        }
        params.put("body", MainApplication.body);

        long fixedMoney;
        // Amounts with a decimal point go through DateUtil.formatMoneyInt; whole amounts are
        // multiplied by 100, so "12" becomes 1200. This parsing sits outside the try block, so a
        // non-numeric value throws out of createCode and out of handleMessage.
        if (product_money.contains(".")) {
        	double b = Double.parseDouble(product_money);
        	fixedMoney = Long.parseLong(DateUtil.formatMoneyInt(b));
        	params.put("fixedMoney", fixedMoney + "");
        } else {
        	fixedMoney = Long.parseLong(product_money) * 100;
            params.put("fixedMoney", fixedMoney + "");
        }

        // This sign includes fixedMoney, so each amount gives a different sign and thus a
        // different file name in saveToSdcard; the URL itself carries no sign.
        sign = SignUtil.getInstance().createSign(params, MainApplication.getSignKey());

        try {
            String language =  PreferenceUtil.getString("language","zh_cn");
            Locale locale = getResources().getConfiguration().locale;
            String country = locale.getCountry();

            String fp_lan = null;
            // fp-lang comes from the saved language preference when that is non-empty: "zh_tw"
            // stays, and any other value such as "en" becomes zh_cn. Only an empty preference
            // falls back to the locale country, where CN gives zh_cn and every other country gives
            // zh_tw.
            if(!TextUtils.isEmpty(language)) {
                if(language.equals("zh_tw")) {
                    fp_lan = "zh_tw";
                } else {
                    fp_lan = "zh_cn";
                }
            }else {
                if(country.equalsIgnoreCase("CN")) {//如果是中文
                    fp_lan = "zh_cn";
                } else {
                    fp_lan = "zh_tw";
                }
            }

            // Example for an amount of 12: codeStrM followed by "&client=" plus the client value,
            // "&fixedMoney=1200" and "&fp-lang=zh_cn".
            String codeMsg = codeStrM + "&client=" + MainApplication.CLIENT + "&fixedMoney=" + fixedMoney + "&fp-lang="+ fp_lan;

            //获取动态二维码logo缓存地址
            DynModel dynModel = (DynModel) SharedPreUtile.readProduct("dynModel"+ ApiConstant.bankCode);
            // All three branches produce a 280 dp square code from codeMsg through create2DCode,
            // converted to pixels by dip2Px.
            if (dynModel != null && !StringUtil.isEmptyOrNull(dynModel.getAndroidLogo())) {
                Bitmap logoBitmap = ImageUtil.decodeFile2(AppHelper.getImgCacheDir()+
                        dynModel.getThemeMd5()+".jpg");
            	if (logoBitmap != null) {
            		bitmap = MaxCardManager.getInstance().create2DCode(codeMsg, DisplayUtil.dip2Px(this,280), DisplayUtil.dip2Px(this,280));
				}else {
					bitmap = MaxCardManager.getInstance().create2DCode(codeMsg, DisplayUtil.dip2Px(this,280), DisplayUtil.dip2Px(this,280));
				}
            }else {
              bitmap = MaxCardManager.getInstance().create2DCode(codeMsg, DisplayUtil.dip2Px(this,280), DisplayUtil.dip2Px(this,280));
            }
            // Replaces the shown code; if anything above threw, the previous image stays in place.
            img.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sizes the grid so every row shows at once by measuring the first item of each five-column
     * row and summing their heights. For example, 12 items measure positions 0, 5 and 10, giving
     * three item heights plus 10 dp. The layout params must be MarginLayoutParams, or the cast
     * throws.
     */
    public void setListViewHeightBasedOnChildren(GridView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        // Must match the column count that initView sets for lists longer than five.
        int col = 5;
        for (int i = 0; i < listAdapter.getCount(); i = i + col) { // 每行取一个子项计算高度
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each item reports its natural height.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + DisplayUtil.dip2Px(this,10);
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) params;
        // These margins are raw pixels, unlike the 10 dp added to the height.
        mlp.setMargins(10, 10, 10, 10);
        // 设置listview的布局参数
        listView.setLayoutParams(params);
    }


    private void initView() {
        gv_pay_type = getViewById(R.id.gv_pay_type);
        ly_lst_iocn = getViewById(R.id.ly_lst_iocn);
        // Cached pay types keyed by bank code and merchant id; null means nothing is cached, and
        // the grid is hidden.
        List<DynModel> list = (List<DynModel>) SharedPreUtile.readProduct("dynPayTypeStatic"+ApiConstant.bankCode+MainApplication.merchantId);
        if (list != null) {
            gv_pay_type.setVisibility(View.VISIBLE);
            ly_lst_iocn.setVisibility(View.GONE);
            // Up to five types fit in one row with one column each. Longer lists wrap at five
            // columns and need the explicit height from setListViewHeightBasedOnChildren, which
            // reads the adapter, so the adapter must be set first.
            if (list.size() <= 5) {
                gv_pay_type.setNumColumns(list.size());
                payTypeAdape = new PayTypeAdape(this, list);
                gv_pay_type.setAdapter(payTypeAdape);
            } else if (list.size() > 5) {
                gv_pay_type.setNumColumns(5);
                payTypeAdape = new PayTypeAdape(this, list);
                gv_pay_type.setAdapter(payTypeAdape);
                setListViewHeightBasedOnChildren(gv_pay_type);
                payTypeAdape.notifyDataSetChanged();
            }
        } else {
            ly_lst_iocn.setVisibility(View.GONE);
            gv_pay_type.setVisibility(View.GONE);
        }
        tx_money = getViewById(R.id.tx_money);
        scan_confirm = getViewById(R.id.scan_confirm);
        scan_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPage(ActivateScanOneActivity.class);
            }
        });

        tx_reMark = getViewById(R.id.tx_reMark);
        lay_scan = getViewById(R.id.lay_scan);
        tv_scan = getViewById(R.id.tv_scan);
        tv_scan_but = getViewById(R.id.tv_scan_but);
        tv_content = getViewById(R.id.tv_content);
        img = getViewById(R.id.img);

        tx_company = getViewById(R.id.tx_company);
        tx_company.setText(MainApplication.mchName);

        // Same parameters as createCode minus fixedMoney; the result is kept as firstSign so that
        // clearing an amount can restore it.
        Map<String, String> params = new HashMap<String, String>();
        params.put("mchId", MainApplication.merchantId);// 商户id
        params.put("userId", MainApplication.userId + "");
        params.put("client", MainApplication.CLIENT);
        if (MainApplication.body == null || "".equals(MainApplication.body)) {
            MainApplication.body = ToastHelper.toStr(R.string.tx_mobile_pay);
        }
        params.put("body", MainApplication.body);
        sign = SignUtil.getInstance().createSign(params, MainApplication.getSignKey());
        firstSign = sign;

        try {
            String language =  PreferenceUtil.getString("language","zh_cn");
            Locale locale = getResources().getConfiguration().locale;
            String country = locale.getCountry();

            String fp_lan = null;
            if(!TextUtils.isEmpty(language)) {
                if(language.equals("zh_tw")) {
                    fp_lan = "zh_tw";
                } else {
                    fp_lan = "zh_cn";
                }
            }else {
                if(country.equalsIgnoreCase("CN")) {//如果是中文
                    fp_lan = "zh_cn";
                } else {
                    fp_lan = "zh_tw";
                }
            }
            // Same URL as in createCode but without fixedMoney.
            String codeMsg = codeStrM + "&client=" + MainApplication.CLIENT + "&fp-lang="+ fp_lan;
            //获取动态二维码logo缓存地址
            DynModel dynModel = (DynModel) SharedPreUtile.readProduct("dynModel"+ ApiConstant.bankCode);
            if (dynModel != null && !StringUtil.isEmptyOrNull(dynModel.getAndroidLogo())) {
                Bitmap logoBitmap = ImageUtil.decodeFile2(AppHelper.getImgCacheDir()+
                        dynModel.getThemeMd5()+".jpg");
                if (logoBitmap != null) {
                    firstBitmap = MaxCardManager.getInstance().create2DCode(codeMsg, DisplayUtil.dip2Px(this,280), DisplayUtil.dip2Px(this,280));

                }else {
                    firstBitmap = MaxCardManager.getInstance().create2DCode(codeMsg, DisplayUtil.dip2Px(this,280), DisplayUtil.dip2Px(this,280));

                }
            }else {
                firstBitmap = MaxCardManager.getInstance().create2DCode(codeMsg, DisplayUtil.dip2Px(this,280), DisplayUtil.dip2Px(this,280));

            }
            // If generation threw, firstBitmap stays null, and the clear action then leaves the
            // current image as it is.
            img.setImageBitmap(firstBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // isTag records whether the scan panel is open; each click flips it along with both panel
        // views and the button label.
        tv_scan_but.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!isTag) {
                    isTag = true;
                    lay_scan.setVisibility(View.VISIBLE);
                    tv_scan.setVisibility(View.VISIBLE);
                    tv_scan_but.setText(R.string.tx_stacit_switch_pay);
                } else {
                    isTag = false;
                    lay_scan.setVisibility(View.GONE);
                    tv_scan.setVisibility(View.GONE);
                    tv_scan_but.setText(R.string.tx_stacit_switch_scan);
                }
            }
        });

        // getIsAdmin "0" hides the scan panel, and either that or isActive hides the activation
        // button; a PAY_ACTIVE_SCAN message also hides that button later.
        if(MainApplication.getIsAdmin().equals("0")) {
            lay_scan.setVisibility(View.GONE);
        }
        if (MainApplication.isActive || MainApplication.getIsAdmin().equals("0")) {
            scan_confirm.setVisibility(View.GONE);
        }
    }

    /**
     * Signature of the code now shown; saveToSdcard uses it as the file name and for the duplicate
     * check.
     */
    String sign = null;
    boolean isTag = false;

    /**
     * The right layout serves as both the set-amount and the clear-amount action; its label is
     * switched by the handler, by the clear branch below and by saveToSdcard.
     */
    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setTitle(R.string.tv_scan_prompt3);
        titleBar.setRightButLayVisible(false, null);
        titleBar.setLeftButtonVisible(true);
        titleBar.setRightButLayVisibleForTotal(true, getString(R.string.tv_code_set_moeny));
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {

            @Override
            public void onRightLayClick() {

            }

            @Override
            public void onRightButtonClick() {

            }

            @Override
            public void onLeftButtonClick() {
                finish();
            }

            @Override
            public void onRightButLayClick() {
                // Non-empty amount text means a fixed-amount code is shown, so the click clears
                // back to the first code; otherwise it opens SetCodeMoneyActivity.
                if (!TextUtils.isEmpty(tx_money.getText().toString())) {

                    tx_money.setVisibility(View.GONE);
                    tx_reMark.setVisibility(View.GONE);
                    tx_money.setText("");
                    titleBar.setRightButLayVisibleForTotal(true, getString(R.string.tv_code_set_moeny));
                    // 重新设置二维码
                    if (firstBitmap != null) {
                        img.setImageBitmap(firstBitmap);
                    }
                    // Restoring firstSign lets saveToSdcard detect an earlier save of the
                    // amount-free code.
                    sign = firstSign;
                } else {
                    showPage(SetCodeMoneyActivity.class);
                }
            }
        });

    }

    /**
     * Main-thread handler for HandlerManager messages. SETCODEMONEY carries the amount as a
     * String, optionally followed by '|' and a remark; the text views are updated before
     * createCode regenerates the code.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HandlerManager.SETCODEMONEY) { // 设置收款金额
                if (msg.obj != null) {
                    titleBar.setRightButLayVisibleForTotal(true, getString(R.string.tv_code_clean_moeny));
                    String content = (String) msg.obj;
                    // Format is "amount|remark". A trailing empty remark is dropped by split, so
                    // "12|" yields one element and parts[1] would be out of range.
                    if (content.contains("|")) {
                        tx_reMark.setVisibility(View.VISIBLE);
                        tx_money.setVisibility(View.VISIBLE);

                        String[] parts = content.split("\\|");
                        // Double.parseDouble throws on text that is not a number. The shown amount
                        // uses formatMoneyUtil, while createCode parses parts[0] again on its own.
                        double b = Double.parseDouble(parts[0]);

                        tx_money.setText(MainApplication.feeFh + DateUtil.formatMoneyUtil(b));
                        tx_reMark.setText(parts[1]);
                        createCode(parts[0]);

                    } else {
                        // Without '|' only the amount view is shown; tx_reMark keeps its current
                        // visibility and text.
                        tx_money.setVisibility(View.VISIBLE);

                        double b = Double.parseDouble(content);
                        tx_money.setText(MainApplication.feeFh+DateUtil.formatMoneyUtil(b));
                        createCode(content);
                    }
                }
            }else if(msg.what == HandlerManager.PAY_ACTIVE_SCAN) {
                scan_confirm.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Per-row view cache stored in the row view's tag.
     */
    class ViewPayTypeHolder {
        ImageView iv_icon;
    }

    /**
     * True until queryOrderGetStuts opens a result; it keeps a late response from opening a second
     * result page.
     */
    boolean isMark = true;

    /**
     * Grid adapter over the cached pay types that shows one icon per entry.
     */
    class PayTypeAdape extends BaseAdapter {
        private Context context;
        private List<DynModel> list;

        private PayTypeAdape(Context context, List<DynModel> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // New rows inflate the item layout and store a holder in the tag, and recycled rows
            // reuse it, so findViewById runs once per row view.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.activity_static_paytype_list_item, null);
                payholder = new ViewPayTypeHolder();
                payholder.iv_icon = convertView.findViewById(R.id.iv_icon);
                convertView.setTag(payholder);
            } else {
                payholder = (ViewPayTypeHolder) convertView.getTag();
            }
            DynModel payType = list.get(position);
            // Entries that are null or have no small icon URL get the bundled default icon, which
            // also replaces any icon left over in a recycled row.
            if (payType != null && !StringUtil.isEmptyOrNull(payType.getSmallIconUrl())) {
                MainApplication.finalBitmap.display(payholder.iv_icon, payType.getSmallIconUrl());
            } else {
                payholder.iv_icon.setImageResource(R.drawable.icon_scanqrcode_general_wechat);
            }
            return convertView;
        }
    }


    /**
     * 保存二维码
     *
     * @param v
     */
    public void saveToSdcard(View v) {

        // Nothing happens while sign is empty. The save is skipped when the last saved file still
        // exists and its path contains the current sign, meaning this same code was already saved.
        if (!TextUtils.isEmpty(sign)) {
            if (!TextUtils.isEmpty(viewPicSavePath) && new File(viewPicSavePath).exists() && viewPicSavePath.contains(sign)) {
                showToastInfo("此收款二维码图片已存在");
            } else {

                // The view is scrolled to the top and stripped of buttons so the captured
                // template_layout shows only the code and its text. The two scan controls'
                // visibility is recorded first, so they come back as they were instead of being
                // forced visible.
                final ScrollView scrollView = getViewById(R.id.static_qrcode_sv);
                scrollView.scrollTo(0, 0);
                final View view = getViewById(R.id.template_layout);
                final View leftView = view.findViewById(R.id.leftButtonLay);
                final View confirmView = getViewById(R.id.confirm);
                final int scanButVisibility = tv_scan_but.getVisibility();
                final int scanConfirmVisibility = scan_confirm.getVisibility();
                confirmView.setVisibility(View.GONE);
                tv_scan_but.setVisibility(View.GONE);
                scan_confirm.setVisibility(View.GONE);
                titleBar.setRightButLayVisibleForTotal(false, getString(R.string.tv_code_set_moeny));
                showLoading(false, "正在保存...");
                leftView.setVisibility(View.GONE);
                titleBar.setLeftButtonVisible(false);

                // Rendering and writing run on a new single-thread executor; every view change
                // goes back through runOnUiThread.
                Executors.newSingleThreadExecutor().submit(new Runnable() {
                    @Override
                    public void run() {
                        // 保存返回路径
                        viewPicSavePath = ImageUtil.saveViewBitmapFile(sign, view);
                        StaticCodeActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissMyLoading();
                                tx_company.setVisibility(View.VISIBLE);
                                tv_content.setVisibility(View.VISIBLE);
                                leftView.setVisibility(View.VISIBLE);
                                confirmView.setVisibility(View.VISIBLE);
                                tv_scan_but.setVisibility(scanButVisibility);
                                scan_confirm.setVisibility(scanConfirmVisibility);
                                // The label depends on whether an amount is set, matching what the
                                // title bar showed before saving.
                                if (!TextUtils.isEmpty(tx_money.getText().toString())) {
                                    titleBar.setRightButLayVisibleForTotal(true, getString(R.string.tv_code_clean_moeny));
                                } else {
                                    titleBar.setRightButLayVisibleForTotal(true, getString(R.string.tv_code_set_moeny));
                                }
                            }
                        });
                        if (!TextUtils.isEmpty(viewPicSavePath)) {
                            showToastInfo("保存成功,保存路径为" + viewPicSavePath);
                        } else {
                            showToastInfo("保存失败");
                        }
                    }
                });

            }
        }
    }
}
