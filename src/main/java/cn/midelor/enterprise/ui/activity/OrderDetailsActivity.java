/*
 * Shows the details of one payment order or one refund record, taken from the launching Intent,
 * and offers the follow-up actions for an order. onCreate sets up the FinalBitmap image loader,
 * setupInitViews binds the layout and fills it from whichever extra is present, and setLinster
 * wires the buttons. Status re-query, reversal, QR-code re-issue and confirmation go through
 * OrderManager with UINotifyListener callbacks; refunds open OrderRefundActivity from the title
 * bar or onRefund. Several successful actions send a PAY_TYPE message through HandlerManager and
 * then finish. The progressDialog and dialogInfo fields are shared by the reversal and QR-code
 * flows, so the interrupt prompt and the request callbacks close the same dialogs.
 */
package cn.midelor.enterprise.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.enums.ClientEnum;
import cn.midelor.enterprise.bussiness.enums.OrderStatusEnum;
import cn.midelor.enterprise.bussiness.logica.order.OrderManager;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.Order;
import cn.midelor.enterprise.bussiness.model.QRcodeInfo;
import cn.midelor.enterprise.bussiness.model.RefundModel;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.print.BluePrintUtil;
import cn.midelor.enterprise.ui.activity.bill.OrderRefundActivity;
import cn.midelor.enterprise.ui.activity.scan.CaptureActivity;
import cn.midelor.enterprise.ui.widget.DialogInfo;
import cn.midelor.enterprise.ui.widget.NewDialogInfo;
import cn.midelor.enterprise.ui.widget.ProgressInfoDialog;
import cn.midelor.enterprise.ui.widget.RefundCheckDialog;
import cn.midelor.enterprise.ui.widget.TitleBar;
import cn.midelor.enterprise.ui.widget.WxCardDialog;
import cn.midelor.enterprise.utils.CreateOneDiCodeUtil;
import cn.midelor.enterprise.utils.DateUtil;
import cn.midelor.enterprise.utils.DialogHelper;
import cn.midelor.enterprise.utils.FileUtils;
import cn.midelor.enterprise.utils.HandlerManager;
import cn.midelor.enterprise.utils.StringUtil;

import java.io.Serializable;

import net.tsz.afinal.FinalBitmap;

/**
 * 账单详细/ 退款详情页面
 */
@SuppressLint("NewApi")
public class OrderDetailsActivity extends TemplateActivity {

    /**
     * Set to this activity at the start of setupInitViews.
     */
    private Context context;
    private LinearLayout money_lay;

    private TextView body_info;
    String refundNum = null;
    private TextView tvUser;
    private TextView tvOrderCode;

    private TextView wx_tvOrderCode;

    private TextView tvAddTime;
    private TextView tvMoney;
    private TextView tvRefundCode;
    private TextView tvState;
    private LinearLayout llRefund;
    private LinearLayout lr_wx;
    private Button btnRefund;
    private TextView tvTransactionId;
    private TextView tx_vcard;
    private TextView wx_title_info;
    private LinearLayout llTransactionId;
    private TextView tvBankType;
    private LinearLayout llBanktype;
    private ImageView ivPayType;
    private TextView tvTitleTime;
    private TextView tvRefund;

    /**
     * 原始订单
     **/
    private Order orderModel;
    /**
     * 退款订单
     **/
    private RefundModel refundModel;

    private FinalBitmap finalBitmap;
    private TextView tvBankTypeTitle;
    private RelativeLayout pay_top_re;
    private LinearLayout llNotifyTime;
    private TextView tvNotifyTime;
    private Button btn_order_reverse;
    private Button btn_order_syn;
    private Button btn_order_again;
    private Button blue_print;
    private ImageView iv_pay_img;
    private TextView tx_discount;
    private TextView tx_receivable;
    private LinearLayout ly_code, discount_lay;
    private ImageView iv_code;
    private TextView tv_code;
    private TextView pay_mchId;

    private LinearLayout la_state;
    private Button order_affirm;
    private TextView tv_transNo;
    private LinearLayout logo_lay;
    private ImageView logo_title;
    private LinearLayout ll_pay_top;

    /**
     * Request code that onActivityResult compares against; no other branch there reacts to a
     * request code.
     */
    public static final int CONNECT_DEVICE = 1;
    public static final int ENABLE_BT = 2;


    private View top_line;

    private ImageView line_01;
    private TextView spay_pay_client;

    private TextView pay_mch;
    private TextView pay_method;
    private TextView tx_receiv;
    private TextView tv_attach;
    private LinearLayout ly_attach;
    private Bitmap bmp;
    private TextView cashierText;
    private LinearLayout cashierLay;
    private LinearLayout mch_lay;
    private static boolean isConnected;
    private TextView tv_refund;
    private LinearLayout card_lay;
    private LinearLayout ly_affirm;
    private LinearLayout ly_card_len;
    private TextView tx_refund_money;
    private LinearLayout ly_refundMoney;
    private TextView refundMoney;
    private LinearLayout ly_refund_money;
    private TextView tv_marketing;
    private LinearLayout ll_orderAffirm;
    private LinearLayout ly_reverse;
    private TextView tv_reverse;
    private TextView tv_rfmoney;
    private LinearLayout ly_refund;

    boolean isCon = false;

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Only a CONNECT_DEVICE result with RESULT_OK is looked at, and then only while currIndex is
     * 0. It writes a log line with isConnected and changes no state or view.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case CONNECT_DEVICE:

                if (resultCode == Activity.RESULT_OK) {
                    if (currIndex == 0) {
                        Log.i("hehui", "onActivityResult isConnected-->" + isConnected);
                    }

                }
                break;
        }
    }

    /**
     * The order of steps matters. finalBitmap must exist before setupInitViews, which uses it to
     * load the merchant logo. setLinster must run after setupInitViews, because it attaches
     * listeners to views that are only looked up there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finalBitmap = FinalBitmap.create(this);

        // If the cache path cannot be set, the error is only logged and the loader keeps its own
        // default cache.
        try {
            finalBitmap.configDiskCachePath(FileUtils.getAppCache());
        } catch (Exception e) {
            Log.e("hehui", "configDiskCachePath failed ");
        }

        setupInitViews();

        // 生成文件
        new cn.midelor.enterprise.print.FileUtils().createFile(this);

        setLinster();

    }

    /*
     * 查询订单
     */
    private void queryOrderGetStuts() {
        // Looks the order up again by its outTradeNo with the PAY_ZFB_QUERY service. The callback
        // then picks one of three outcomes from the returned state: reopen this screen, tell the
        // user the order is closed, or warn that it is still unpaid.
        OrderManager.getInstance().queryOrderByOrderNo(orderModel.getOutTradeNo(), MainApplication.PAY_ZFB_QUERY, new UINotifyListener<Order>() {
            @Override
            public void onError(final Object object) {
                super.onError(object);
                dismissLoading();
                // An error with no payload only hides the loading indicator and shows no message.
                if (object != null) {
                    showToastInfo(object.toString());
                }

            }

            @Override
            public void onPreExecute() {
                // Not cancelable (first argument false), so the user waits for the query to
                // finish.
                showLoading(false, R.string.show_order_loading);
                super.onPreExecute();
            }

            @Override
            public void onPostExecute() {
                super.onPostExecute();
            }

            @Override
            public void onSucceed(Order result) {
                super.onSucceed(result);
                dismissLoading();
                // A null result means the query gave nothing back; it falls to the show_order_syn
                // toast at the end.
                if (result != null) {
                    // State "2": the order is marked and a PAY_TYPE message is sent. The screen
                    // then restarts itself with the fresh order and closes the stale instance, so
                    // setupInitViews redraws from the new data.
                    if (result.state.equals("2")) {
                        result.setMark(true);
                        HandlerManager.notifyMessage(HandlerManager.PAY_TYPE,
                                HandlerManager.PAY_TYPE,
                                null);
                        OrderDetailsActivity.startActivity(OrderDetailsActivity.this, result);
                        finish();
                    } else if (result.state.equals("3")) {
                        toastDialog(OrderDetailsActivity.this, R.string.tv_order_close, new NewDialogInfo.HandleBtn() {

                            @Override
                            public void handleOkBtn() {
                                finish();

                            }
                        });
                    } else {

                        // Any other state: the dialog warns that the order is unpaid, and its OK
                        // button finishes the screen.
                        toastDialog(OrderDetailsActivity.this, R.string.show_order_status, new NewDialogInfo.HandleBtn() {

                            @Override
                            public void handleOkBtn() {
                                finish();

                            }
                        });

                        // For the PAY_QQ_MICROPAY, PAY_WX_MICROPAY-prefixed and PAY_ZFB_MICROPAY
                        // types, the reversal prompt is also shown, unless the order is already
                        // reversed or closed. The prompt's cancel button runs this query again, so
                        // the user can keep polling until the state changes.
                        if ((orderModel.getTradeType().equals(MainApplication.PAY_QQ_MICROPAY)
                                || orderModel.getTradeType().startsWith(MainApplication.PAY_WX_MICROPAY)
                                || orderModel.getTradeType().equals(MainApplication.PAY_ZFB_MICROPAY))
                                && !orderModel.tradeState.equals(OrderStatusEnum.REVERSE.getValue())
                                && !orderModel.tradeState.equals(OrderStatusEnum.PAY_CLOSE.getValue())) {
                            showWindowRever();

                        }
                    }
                } else {
                    showToastInfo(R.string.show_order_syn);
                }
            }
        });
    }

    /**
     * Kept as a field so the prompt's own ok() callback can dismiss it after the confirmation
     * dialog opens.
     */
    RefundCheckDialog dialogRever = null;

    /**
     * 撤销提示框
     */
    private void showWindowRever() {

        // Shows mode 2 of RefundCheckDialog with the trade number and the amount in cents
        // (orderModel.money), with no extra value. ok() asks for a reversal; cancel() polls the
        // status again.
        dialogRever = new RefundCheckDialog(this, 2, getString(R.string.public_cozy_prompt),
                getString(R.string.tx_dialog_money),
                orderModel.getOutTradeNo(), String.valueOf(orderModel.money), null,
                new RefundCheckDialog.ConfirmListener() {

                    @Override
                    public void ok(String code) {

                        // With an empty or null outTradeNo nothing happens and the prompt stays
                        // open, since there is nothing to reverse.
                        if (orderModel.outTradeNo != null && !"".equals(orderModel.outTradeNo)) {
                            // 确认是否撤销
                            DialogHelper.showDialog(getString(R.string.title_dialog), getString(R.string.tx_dialog_reverse), R.string.btnCancel, R.string.btnOk, OrderDetailsActivity.this, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The progress dialog's button does not stop the request. It
                                    // opens showConfirm, whose OK dismisses this dialog and
                                    // finishes the screen.
                                    progressDialog = new ProgressInfoDialog(OrderDetailsActivity.this, getString(R.string.dialog_order_loading), new ProgressInfoDialog.HandleBtn() {
                                        @Override
                                        public void handleOkBtn() {
                                            showConfirm(getString(R.string.interrupt_trading), progressDialog);
                                        }
                                    });
                                    // Reverses the payment by outTradeNo. onPreExecute shows the
                                    // progress dialog, and both onError and onSucceed dismiss it.
                                    OrderManager.getInstance().unifiedPayReverse(orderModel.outTradeNo, new UINotifyListener<Order>() {
                                        @Override
                                        public void onError(final Object object) {
                                            super.onError(object);
                                            progressDialog.dismiss();
                                            // The error dialog is built and shown on the UI
                                            // thread. An error with no payload closes the progress
                                            // dialog silently.
                                            runOnUiThread(new Runnable() {

                                                @Override
                                                public void run() {
                                                    if (object != null) {
                                                        DialogInfo dialogInfo = new DialogInfo(OrderDetailsActivity.this, getString(R.string.public_cozy_prompt), "" + object.toString(), getString(R.string.btnOk), 0, null, null);
                                                        DialogHelper.resize(OrderDetailsActivity.this, dialogInfo);
                                                        dialogInfo.show();
                                                    }
                                                }
                                            });

                                        }

                                        @Override
                                        public void onPreExecute() {
                                            super.onPreExecute();
                                            // Resized before show() so the dialog takes its
                                            // intended width.
                                            DialogHelper.resize(OrderDetailsActivity.this, progressDialog);
                                            progressDialog.show();
                                        }

                                        @Override
                                        public void onPostExecute() {
                                            super.onPostExecute();
                                        }

                                        @Override
                                        public void onSucceed(Order result) {
                                            // The progress dialog closes; a null result shows no
                                            // message. Only a non-null result sends the refresh
                                            // message and finishes.
                                            super.onSucceed(result);
                                            progressDialog.dismiss();
                                            if (result != null) {
                                                result.setMark(true);
                                                HandlerManager.notifyMessage(HandlerManager.PAY_TYPE,
                                                        HandlerManager.PAY_TYPE,
                                                        null);
                                                showToastInfo(R.string.dialog_order_reverse_succ);
                                                finish();
                                            }
                                        }
                                    });
                                }
                            }).show();
                            // The prompt closes as soon as the confirmation dialog is shown,
                            // before the user answers it. Cancelling the confirmation therefore
                            // leaves neither dialog open.
                            if (dialogRever != null) {
                                dialogRever.dismiss();
                            }
                        }
                    }

                    @Override
                    public void cancel() {

                        // Re-querying may close this screen, reopen it or show this prompt again,
                        // depending on the returned state.
                        queryOrderGetStuts();

                    }
                });
        dialogRever.show();
        // Registered after show(). It swallows the back key so the prompt can only be left through
        // its ok or cancel buttons; other keys pass through.
        dialogRever.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keycode, KeyEvent arg2) {
                if (keycode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Attaches click handlers that all work on the orderModel loaded in setupInitViews. It must
     * run after that method, because every view used here is looked up there.
     */
    private void setLinster() {

        //确认
        order_affirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                orderAffirm(orderModel.getOrderNoMch());

            }
        });
        // Opens a dialog listing orderModel's card list; its cancel callback does nothing more.
        card_lay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WxCardDialog wxCardDialgo = new WxCardDialog(OrderDetailsActivity.this, orderModel.getWxCardList(), new WxCardDialog.ConfirmListener() {
                    @Override
                    public void cancel() {

                    }
                });
                DialogHelper.resize(OrderDetailsActivity.this, wxCardDialgo);
                wxCardDialgo.show();

            }
        });

        // Prints two receipts of the same order. The first carries the tv_pay_mch_stub partner
        // text at once; the second carries the tv_pay_user_stub text 6000 ms later. Both prints
        // share one orderModel instance, so the partner field holds whichever text was set last.
        blue_print.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // setPay(true) is set before each print, and the partner text is replaced, before
                // orderModel is handed to BluePrintUtil.
                orderModel.setPay(true);
                orderModel.setPartner(getResources().getString(R.string.tv_pay_mch_stub));
                BluePrintUtil.printText(OrderDetailsActivity.this, orderModel);

                // The Handler is created on the UI thread in this click, so the second print also
                // runs on the UI thread.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        orderModel.setPay(true);
                        orderModel.setPartner(getResources().getString(R.string.tv_pay_user_stub));
                        BluePrintUtil.printText(OrderDetailsActivity.this, orderModel);
                    }
                }, 6000);

            }
        });

        // Manual status check; the outcome is handled the same way as polling from the reversal
        // prompt.
        btn_order_syn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                queryOrderGetStuts();
            }
        });
        // Restarts payment for the same outTradeNo. The micropay group goes back to the scanner,
        // the native group requests a new QR code, and any other trade type only shows
        // show_order_again.
        btn_order_again.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // 如果是刷卡支付 提示用户重新刷卡
                if (orderModel.getTradeType().equals(MainApplication.PAY_ZFB_MICROPAY)
                        || orderModel.getTradeType().startsWith(MainApplication.PAY_WX_MICROPAY)
                        || orderModel.getTradeType().equals(MainApplication.PAY_QQ_MICROPAY)
                        || orderModel.getTradeType().equals(MainApplication.PAY_QQ_PROXY_MICROPAY)
                        || orderModel.getTradeType().equals(MainApplication.PAY_JINGDONG)) {
                    // With cards attached, the scanner opens in PAY_TYPE_MICROPAY_VCARD mode and
                    // gets the amount, discount and card list as extras. Otherwise
                    // CaptureActivity.startActivitys is used with flag 1. In both cases this
                    // screen finishes.
                    if (orderModel.getWxCardList() != null && orderModel.getWxCardList().size() > 0) {
                        Intent it = new Intent();
                        it.setClass(OrderDetailsActivity.this, CaptureActivity.class);
                        it.putExtra("money", orderModel.money + "");
                        it.putExtra("discountAmount", orderModel.getDaMoney());
                        it.putExtra("payType", MainApplication.PAY_TYPE_MICROPAY_VCARD);
                        it.putExtra("tradeType", orderModel.getTradeType());
                        it.putExtra("outTradeNo", orderModel.getOutTradeNo());
                        it.putExtra("vardOrders", (Serializable) orderModel.getWxCardList());
                        startActivity(it);
                        OrderDetailsActivity.this.finish();
                    } else {
                        CaptureActivity.startActivitys(OrderDetailsActivity.this,
                                orderModel.getOutTradeNo(),
                                orderModel.money + "",
                                orderModel.getTradeType(),
                                1);
                        OrderDetailsActivity.this.finish();
                    }
                } else if (orderModel.getTradeType().startsWith(MainApplication.PAY_WX_NATIVE)
                        || orderModel.getTradeType().equals(MainApplication.PAY_QQ_NATIVE1)
                        || orderModel.getTradeType().equals(MainApplication.PAY_QQ_NATIVE)
                        || orderModel.getTradeType().startsWith(MainApplication.PAY_ZFB_NATIVE)
                        || orderModel.getTradeType().equals(MainApplication.PAY_JINGDONG_NATIVE)) {

                    // 再次拉去二维码，生成二维码
                    toNative(orderModel.money + "",
                            orderModel.getTradeType(),
                            orderModel.getOutTradeNo());

                } else {
                    // Trade types in neither group cannot be restarted from here.
                    showToastInfo(R.string.show_order_again);
                }
            }
        });

        btn_order_reverse.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

    }

    /**
     * Gates both toNative callbacks: an error toast or a QR-code launch happens only while it is
     * true. It starts true, and a success with no usable result resets it to true.
     */
    private boolean isStop = true;

    /**
     * 再次显示二维码页面
     */
    private void toNative(String strTotalMoney, final String service, String outTradeNo) {
        // Chooses the waiting message by service: the QQ native types, a PAY_ZFB_NATIVE prefix and
        // PAY_JINGDONG_NATIVE each have their own text. Any other service keeps the default
        // spanning_pay_wechat_code text.
        String msg = getString(R.string.spanning_pay_wechat_code);
        if (service.equals(MainApplication.PAY_QQ_NATIVE) || service.equals(MainApplication.PAY_QQ_NATIVE1)) {
            msg = getString(R.string.spanning_pay_qq_code);
        } else if (service.startsWith(MainApplication.PAY_ZFB_NATIVE)) {
            msg = getString(R.string.spanning_pay_zfb_code);
        } else if (service.equals(MainApplication.PAY_JINGDONG_NATIVE)) {
            msg = getString(R.string.spanning_pay_jd_code);
        }
        // Created before the request so onPreExecute can show it. Its button opens the interrupt
        // confirmation for this same dialog.
        progressDialog = new ProgressInfoDialog(this, msg, new ProgressInfoDialog.HandleBtn() {
            @Override
            public void handleOkBtn() {
                showConfirm(getStringById(R.string.interrupt_trading), progressDialog);
            }
        });
        // Requests a new QR code for the amount string in cents, reusing orderModel's discount,
        // card list and outTradeNo.
        OrderManager.getInstance().unifiedNativePay(strTotalMoney, service, orderModel.getDaMoney(), orderModel.getWxCardList(), outTradeNo, new UINotifyListener<QRcodeInfo>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                DialogHelper.resize(OrderDetailsActivity.this, progressDialog);
                // Shown only if not already showing, so a dialog that is still open is not shown
                // twice.
                if (progressDialog.isShowing() == false)
                    progressDialog.show();
            }

            @Override
            public void onPostExecute() {
                super.onPostExecute();

            }

            @Override
            public void onError(final Object object) {
                super.onError(object);
                progressDialog.dismiss();
                // Any interrupt confirmation left open from showConfirm is closed too, since the
                // request it asked about has ended.
                if (dialogInfo != null) {
                    dialogInfo.dismiss();
                }
                // The error toast appears only when checkSession() returns false, isStop is true
                // and a payload exists.
                if (!checkSession() && isStop && object != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToastInfo(object.toString());
                        }
                    });
                }

            }

            @Override
            public void onSucceed(QRcodeInfo result) {
                super.onSucceed(result);
                progressDialog.dismiss();
                if (dialogInfo != null) {
                    dialogInfo.dismiss();
                }
                // On success the QR info gets the service, the discount and mark 1 before
                // ShowQRcodeActivity opens, and this screen then finishes.
                if (result != null && isStop) {
                    result.setPayType(service);
                    result.setDiscountAmount(orderModel.getDaMoney());
                    result.setIsMark(1);
                    ShowQRcodeActivity.startActivity(result, OrderDetailsActivity.this);
                    finish();
                } else {
                    // A null result, or isStop being false, leaves the user here with isStop reset
                    // to true.
                    isStop = true;
                }
            }
        });
    }

    /**
     * Holds the latest dialog shown by showConfirm, so the toNative callbacks can close it when
     * the request ends.
     */
    private AlertDialog dialogInfo;
    /**
     * Shared by the reversal and QR-code flows; each flow creates a new instance before its
     * request starts.
     */
    ProgressInfoDialog progressDialog;

    /**
     * Asks whether to interrupt the running request. OK dismisses the given progress dialog and
     * finishes the activity, but only when progress is non-null. Cancel closes only this alert,
     * and the request continues.
     */
    private void showConfirm(String msg, final ProgressInfoDialog progress) {

        AlertDialog.Builder builder = new AlertDialog.Builder(OrderDetailsActivity.this);
        builder.setTitle(R.string.public_cozy_prompt);
        builder.setMessage(msg);
        builder.setPositiveButton(R.string.btnOk, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (progress != null) {
                    progress.dismiss();
                    OrderDetailsActivity.this.finish();
                }
            }
        });
        // The empty handler still adds a cancel button; pressing it just closes the alert.
        builder.setNegativeButton(R.string.btnCancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        // builder.show() both shows the alert and returns it, so dialogInfo always refers to the
        // newest prompt.
        dialogInfo = builder.show();

    }

    /**
     * Left button: if the order was marked by an earlier action, a PAY_TYPE message is sent before
     * finishing. Right button layout: opens the refund flow. The shown code only makes the refund
     * entry visible from the order branch of setupInitViews.
     */
    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setLeftButtonVisible(true);
        titleBar.setTitle(R.string.title_order_detail);
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftButtonClick() {
                //发送handle 通知更新

                if (orderModel != null) {
                    // A null orderModel, as on a refund-record screen, skips the message and only
                    // finishes.
                    if (orderModel.isMark()) {
                        HandlerManager.notifyMessage(HandlerManager.PAY_TYPE,
                                HandlerManager.PAY_TYPE,
                                null);
                    }

                }
                finish();
            }

            @Override
            public void onRightButtonClick() {

            }

            @Override
            public void onRightLayClick() {

            }

            @Override
            public void onRightButLayClick() {
                // Remaining refundable amount in cents is money minus refunded minus in-progress
                // refunds. Example: 1000 - (600 + 400) = 0 shows tv_order_reunding and no refund
                // page. 1000 - (600 + 0) = 400 opens the refund screen.
                if (orderModel.money - (orderModel.getRefundMoney() + orderModel.getRfMoneyIng()) == 0) {
                    toastDialog(OrderDetailsActivity.this, R.string.tv_order_reunding, null);
                } else {
                    // This activity is added to listActivities before the refund screen starts,
                    // the same as in onRefund.
                    MainApplication.listActivities.add(OrderDetailsActivity.this);
                    OrderRefundActivity.startActivity(OrderDetailsActivity.this, orderModel);
                }

            }

        });
    }

    /**
     * Starts at 0; onActivityResult only logs while it is 0.
     */
    private int currIndex = 0;
    private String payType = "";

    /**
     * 初始化View
     */
    private void setupInitViews() {
        context = this;

        // Must come before every getViewById below, or those lookups find nothing.
        setContentView(R.layout.activity_order_details);

        ly_affirm = (LinearLayout) getViewById(R.id.ly_affirm);

        tv_refund = (TextView) getViewById(R.id.tv_refund);
        ly_card_len = (LinearLayout) getViewById(R.id.ly_card_len);

        ly_reverse = (LinearLayout) getViewById(R.id.ly_reverse);

        ly_attach = (LinearLayout) getViewById(R.id.ly_attach);
        tv_attach = (TextView) getViewById(R.id.tv_attach);
        tv_marketing = (TextView) getViewById(R.id.tv_marketing);

        btn_order_again = (Button) getViewById(R.id.btn_order_again);
        tx_vcard = (TextView) getViewById(R.id.tx_vcard);

        card_lay = (LinearLayout) getViewById(R.id.card_lay);

        line_01 = (ImageView) getViewById(R.id.line_01);

        tx_receiv = (TextView) getViewById(R.id.tx_receiv);

        money_lay = (LinearLayout) getViewById(R.id.money_lay);
        discount_lay = (LinearLayout) getViewById(R.id.discount_lay);
        tx_receivable = (TextView) getViewById(R.id.tx_receivable);

        tx_discount = (TextView) getViewById(R.id.tx_discount);

        ll_orderAffirm = (LinearLayout) getViewById(R.id.ll_orderAffirm);
        la_state = (LinearLayout) getViewById(R.id.la_state);
        order_affirm = (Button) getViewById(R.id.order_affirm);
        tv_rfmoney = (TextView) getViewById(R.id.tv_rfmoney);
        ly_refund = (LinearLayout) getViewById(R.id.ly_refund);
        pay_mchId = (TextView) getViewById(R.id.pay_mchId);
        tx_receivable = (TextView) getViewById(R.id.tx_receivable);
        tx_refund_money = (TextView) getViewById(R.id.tx_refund_money);
        ly_refundMoney = (LinearLayout) getViewById(R.id.ly_refundMoney);
        refundMoney = (TextView) getViewById(R.id.refundMoney);
        ly_refund_money = (LinearLayout) getViewById(R.id.ly_refund_money);
        btn_order_reverse = (Button) getViewById(R.id.btn_order_reverse);

        ly_code = (LinearLayout) getViewById(R.id.ly_code);
        btn_order_syn = (Button) getViewById(R.id.btn_order_syn);
        spay_pay_client = (TextView) getViewById(R.id.spay_pay_client);
        iv_code = (ImageView) getViewById(R.id.iv_code);
        tv_code = (TextView) getViewById(R.id.tv_code);
        blue_print = (Button) getViewById(R.id.blue_print);
        mch_lay = (LinearLayout) getViewById(R.id.mch_lay);
        tv_transNo = (TextView) getViewById(R.id.tv_transNo);
        logo_lay = (LinearLayout) getViewById(R.id.logo_lay);
        ll_pay_top = (LinearLayout) getViewById(R.id.ll_pay_top);
        logo_title = (ImageView) getViewById(R.id.logo_title);
        body_info = (TextView) getViewById(R.id.body_info);
        pay_mch = (TextView) getViewById(R.id.pay_mch);
        pay_method = (TextView) getViewById(R.id.pay_method);
        tvOrderCode = (TextView) getViewById(R.id.tvOrderCode);
        llBanktype = (LinearLayout) getViewById(R.id.ll_banktype);
        tvBankTypeTitle = (TextView) getViewById(R.id.tv_banktypeTitle);
        tvMoney = (TextView) getViewById(R.id.tv_money);
        tvAddTime = (TextView) getViewById(R.id.tv_addtime);
        ivPayType = (ImageView) getViewById(R.id.iv_payType);
        tvState = (TextView) getViewById(R.id.tv_state);
        btnRefund = (Button) getViewById(R.id.btn_refund);
        iv_pay_img = (ImageView) getViewById(R.id.iv_pay_img);
        llRefund = (LinearLayout) getViewById(R.id.ll_refund_code);
        tvRefundCode = (TextView) getViewById(R.id.tv_refund_code);
        wx_tvOrderCode = (TextView) getViewById(R.id.wx_tvOrderCode);
        pay_top_re = (RelativeLayout) getViewById(R.id.pay_top_re);
        tvBankType = (TextView) getViewById(R.id.tv_banktype);
        // Both extras are read. If "order" is present its branch below runs and "refund" is
        // ignored; the refund branch runs only when there is no order.
        orderModel = (Order) getIntent().getSerializableExtra("order");
        refundModel = (RefundModel) getIntent().getSerializableExtra("refund");
        llTransactionId = (LinearLayout) getViewById(R.id.ll_transactionId);
        tvTransactionId = (TextView) getViewById(R.id.tv_transactionId);
        llNotifyTime = (LinearLayout) getViewById(R.id.ll_notifytime);
        tvNotifyTime = (TextView) getViewById(R.id.tv_notifyTime);
        wx_title_info = (TextView) getViewById(R.id.wx_title_info);
        lr_wx = (LinearLayout) getViewById(R.id.lr_wx);
        tvTitleTime = (TextView) getViewById(R.id.tv_titletime);
        signatureView = (ImageView) getViewById(R.id.signature_pic);
        // 确认cashier信息
        cashierText = (TextView) getViewById(R.id.cashierText);
        cashierLay = (LinearLayout) getViewById(R.id.cashierLay);

        // Order branch: fills the shared labels first, then sets visibility by tradeState and
        // trade type. Later steps overwrite earlier ones, so their order decides what is shown;
        // for example, tvState is set several times and the value at the end of this branch wins.
        if (orderModel != null) {

            if (!StringUtil.isEmptyOrNull(orderModel.getAttach())) {
                ly_attach.setVisibility(View.VISIBLE);
                tv_attach.setText(orderModel.getAttach());
            }

            // The cashier row is hidden when the user name is null, empty or the literal "null",
            // or when the user id is empty. Otherwise it reads name(id), for example name "A" and
            // id "7" give "A(7)".
            if (orderModel.getUserName() == null || "".equals(orderModel.getUserName()) || "null".equals(orderModel.getUserName())
                    || StringUtil.isEmptyOrNull(orderModel.getUseId())) {

                cashierLay.setVisibility(View.GONE);

            } else {
                cashierText.setText(new StringBuilder().append(orderModel.getUserName()).append("(").append(orderModel.getUseId()).append(")").toString());
            }

            // The merchant id comes from MainApplication, not from the order.
            pay_mchId.setText(MainApplication.getMchId());

            // An unusable client value falls back to the UNKNOW client text.
            if (!isAbsoluteNullStr(orderModel.getClient()))
                spay_pay_client.setText(ClientEnum.getClienName(orderModel.getClient()));
            else
                spay_pay_client.setText(ClientEnum.UNKNOW.clientType);

            // Draws a 1-D barcode of orderNoMch at 98% of the screen width and 80 px high. For
            // example, a width of 1080 gives (int) 1058.4 = 1058. runOnUiThread is called from
            // onCreate on the UI thread, so the image is set at once.
            if (!isAbsoluteNullStr(orderModel.getOrderNoMch())) {

                ly_code.setVisibility(View.VISIBLE);

                WindowManager wm = this.getWindowManager();

                final int width = wm.getDefaultDisplay().getWidth();

                final int w = (int) (width * 0.98);

                try {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            iv_code.setImageBitmap(CreateOneDiCodeUtil.createCode(orderModel.getOrderNoMch(),
                                    w, 80));

                        }
                    });
                } catch (Exception e) {
                    Log.e("hehui", "" + e);
                }

                tv_code.setText(orderModel.getOrderNoMch());
            }

            // When a merchant logo URL is configured, it replaces the default top area and is
            // loaded through finalBitmap.
            if (MainApplication.mchLogo != null && !MainApplication.mchLogo.equals("")
                    && !MainApplication.mchLogo.equals("null")) {

                logo_lay.setVisibility(View.VISIBLE);
                ll_pay_top.setVisibility(View.GONE);
                finalBitmap.display(logo_title, MainApplication.mchLogo);
            }

            // The equals calls are made on the literals, so a null body passes them safely before
            // the final null check; the body is shown only if it is non-null, not empty and not
            // "null".
            if (!"".equals(orderModel.getBody()) && !"null".equals(orderModel.getBody()) && orderModel.getBody() != null) {

                body_info.setText(orderModel.getBody());
            }

            tv_transNo.setText(orderModel.getOrderNoMch());

            pay_method.setText(orderModel.tradeName);

            pay_mch.setText(MainApplication.mchName);
            llRefund.setVisibility(View.GONE);
            // orderModel.money is in cents, so it is divided by 100 as a double for display. For
            // example, 1234 becomes 12.34.
            double money = (double) orderModel.money / 100;
            tvOrderCode.setText(orderModel.outTradeNo);

            wx_tvOrderCode.setText(orderModel.transactionId);

            tvAddTime.setText(orderModel.getTradeTimeNew());
            // The notify time is overwritten with the trade time, so later users of orderModel,
            // such as the receipt prints, see the trade time in both fields.
            orderModel.setNotifyTime(orderModel.getTradeTimeNew());
            // With a discount above zero the discount row is shown (formatted by formatMoneyUtils)
            // next to the receivable amount (formatted by formatMoneyUtil). Without one, only the
            // receivable amount remains and the discount, card and divider rows are hidden.
            if (orderModel.getDaMoney() > 0) {
                discount_lay.setVisibility(View.VISIBLE);
                money_lay.setVisibility(View.GONE);

                double discount = orderModel.getDaMoney();
                tx_discount.setText(MainApplication.feeFh + DateUtil.formatMoneyUtils(discount));
                tx_receivable.setText(MainApplication.feeFh + DateUtil.formatMoneyUtil(money));
                card_lay.setVisibility(View.GONE);
                if (orderModel.getWxCardList() != null && orderModel.getWxCardList().size() > 0) {
                    ly_card_len.setVisibility(View.VISIBLE);
                    // Card count text is a prefix string, the list size and a suffix string, for
                    // example prefix + "2" + suffix for two cards.
                    tx_vcard.setText(getString(R.string.tx_wxcard_use) + orderModel.getWxCardList().size() + getString(R.string.tx_wxcard_use_size));
                } else {
                    ly_card_len.setVisibility(View.GONE);
                    card_lay.setVisibility(View.GONE);

                }

            } else {
                ly_card_len.setVisibility(View.GONE);
                discount_lay.setVisibility(View.GONE);
                money_lay.setVisibility(View.GONE);
                line_01.setVisibility(View.GONE);
                card_lay.setVisibility(View.GONE);
                tx_receivable.setText(MainApplication.feeFh + DateUtil.formatMoneyUtil(money));
            }

            // Once anything has been refunded, the labels are swapped. The extra row shows the
            // paid total, and the main amount row, which held the receivable amount, now shows the
            // refunded sum.
            if (orderModel.getRefundMoney() > 0) {

                double refunded = orderModel.getRefundMoney();

                ly_refundMoney.setVisibility(View.VISIBLE);
                tv_refund.setText(R.string.tx_bill_stream_pay_money);
                tx_refund_money.setText(MainApplication.feeFh + DateUtil.formatMoneyUtil(money));
                tx_receiv.setText(R.string.tx_bill_stream_refund_money);
                tx_receivable.setText(MainApplication.feeFh + DateUtil.formatMoneyUtils(refunded));
            }

            // Three branches on tradeState: PAY_FAILL, PAY_SUCCESS or RETURN_PRODUCT, and
            // everything else, which is treated like a closed order with the payment-detail rows
            // hidden.
            if (orderModel.tradeState.equals(OrderStatusEnum.PAY_FAILL.getValue())) {
                btnRefund.setVisibility(View.GONE);
                lr_wx.setVisibility(View.GONE);
                tvState.setText(R.string.stream_receivable);
            } else if (orderModel.tradeState.equals(OrderStatusEnum.PAY_SUCCESS.getValue()) || orderModel.tradeState.equals(OrderStatusEnum.RETURN_PRODUCT.getValue()))

            {

                // The trade type is matched in this order: the QQ types first (including anything
                // containing PAY_QQ_TAG), then a PAY_ZFB_NATIVE prefix, then the other
                // PAY_ZFB/PAY_ALIPAY types, PAY_WX_MICROPAY, the QQ micropay types, the JD types
                // and the PAY_WX_SJPAY group. Unmatched types get the default icon.
                if (orderModel.getTradeType().equalsIgnoreCase(MainApplication.PAY_QQ_NATIVE)
                        || orderModel.getTradeType().equalsIgnoreCase(MainApplication.PAY_QQ_WAP)
                        || orderModel.getTradeType().contains(MainApplication.PAY_QQ_TAG)) {
                    wx_title_info.setText(R.string.tv_pay_qq_order);
                    iv_pay_img.setImageResource(R.drawable.icon_qq_color);
                    pay_method.setText(R.string.qq_scan_pay);
                    if (orderModel.getTradeType().equalsIgnoreCase(MainApplication.PAY_QQ_WAP)) {

                        // For PAY_QQ_WAP: if money is still refundable and the order is not
                        // confirmed (affirm 0), the confirm rows are hidden and the click handler
                        // is re-attached. If it is confirmed, the row is shown. The switch further
                        // down runs later and hides these rows again when getTradeState() is 2.
                        if (orderModel.tradeState
                                .equals(OrderStatusEnum.PAY_SUCCESS.getValue()) || orderModel.money - (orderModel.getRefundMoney() + orderModel.getRfMoneyIng()) > 0) {
                            if (orderModel.money - (orderModel.getRefundMoney() + orderModel.getRfMoneyIng()) > 0) {
                                if (orderModel.getAffirm() == 0) {
                                    order_affirm.setVisibility(View.GONE);
                                    ll_orderAffirm.setVisibility(View.GONE);
                                    order_affirm.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            orderAffirm(orderModel.getOrderNoMch());
                                        }
                                    });
                                } else {
                                    ll_orderAffirm.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        // A confirmed order shows the confirm row even when nothing refundable
                        // remains.
                        if (orderModel.getAffirm() == 1) {
                            ll_orderAffirm.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (orderModel.getTradeType().startsWith(MainApplication.PAY_ZFB_NATIVE)) {
                    iv_pay_img.setImageResource(R.drawable.icon_alipay_color);
                    wx_title_info.setText(R.string.tv_pay_zfb_order);
                    pay_method.setText(R.string.zfb_scan_code_pay);
                } else if (orderModel.getTradeType().equals(MainApplication.PAY_ZFB_MICROPAY)
                        || orderModel.getTradeType().startsWith(MainApplication.PAY_ALIPAY_WAP)
                        || orderModel.getTradeType().contains(MainApplication.PAY_ALIPAY_TAG)) {

                    iv_pay_img.setImageResource(R.drawable.icon_alipay_color);

                    wx_title_info.setText(R.string.tv_pay_zfb_order);
                    pay_method.setText(R.string.zfb_code_pay);
                    // Same checks as the PAY_QQ_WAP case, applied to PAY_ZFB_WAP and
                    // PAY_ALIPAY_WAP. Here every outcome leaves ll_orderAffirm hidden.
                    if (orderModel.getTradeType().equals(MainApplication.PAY_ZFB_WAP)
                            || orderModel.getTradeType().equals(MainApplication.PAY_ALIPAY_WAP)) {
                        if (orderModel.tradeState.equals(OrderStatusEnum.PAY_SUCCESS.getValue()) || orderModel.money - (orderModel.getRefundMoney() + orderModel.getRfMoneyIng()) > 0) {
                            if (orderModel.money - (orderModel.getRefundMoney() + orderModel.getRfMoneyIng()) > 0) {
                                if (orderModel.getAffirm() == 0) {
                                    order_affirm.setVisibility(View.GONE);
                                    ll_orderAffirm.setVisibility(View.GONE);
                                    order_affirm.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            orderAffirm(orderModel.getOrderNoMch());
                                        }
                                    });
                                } else {
                                    ll_orderAffirm.setVisibility(View.GONE);
                                }
                            }
                        }
                        if (orderModel.getAffirm() == 1) {
                            ll_orderAffirm.setVisibility(View.GONE);
                        }
                    }
                } else if (orderModel.getTradeType().startsWith(MainApplication.PAY_WX_MICROPAY)) {
                    iv_pay_img.setImageResource(R.drawable.icon_cancel_wechat);
                    pay_method.setText(R.string.wechat_car_pay);
                } else if (orderModel.getTradeType().equals(MainApplication.PAY_QQ_MICROPAY) || orderModel.getTradeType().equals(MainApplication.PAY_QQ_PROXY_MICROPAY)
                        || orderModel.getTradeType().equalsIgnoreCase(MainApplication.PAY_QQ_NATIVE1)) {

                    wx_title_info.setText(R.string.tv_pay_qq_order);
                    pay_method.setText(R.string.qq_code_pay);
                    iv_pay_img.setImageResource(R.drawable.icon_qq_color);
                    pay_method.setText(R.string.qq_code_pay);
                } else if (orderModel.getTradeType().equalsIgnoreCase(MainApplication.PAY_JINGDONG)
                        || orderModel.getTradeType().equalsIgnoreCase(MainApplication.PAY_JINGDONG_NATIVE)
                        || orderModel.getTradeType().contains(MainApplication.PAY_JD_TAG)) {
                    wx_title_info.setText(R.string.tx_pay_jd_order);
                    iv_pay_img.setImageResource(R.drawable.icon_list_jd);
                } else if (orderModel.getTradeType().equals(MainApplication.PAY_WX_SJPAY)
                        || orderModel.getTradeType().equals(MainApplication.PAY_ZFB_WAP)
                        || orderModel.getTradeType().equals(MainApplication.PAY_ALIPAY_WAP)) {
                    // This group reaches here only when no earlier condition matched, because
                    // PAY_ZFB_WAP and PAY_ALIPAY_WAP orders may already have been caught by the
                    // PAY_ALIPAY checks above.
                    iv_pay_img.setImageResource(R.drawable.icon_cancel_wechat);
                    if (orderModel.tradeState.equals(OrderStatusEnum.PAY_SUCCESS.getValue())
                            || orderModel.money - (orderModel.getRefundMoney() + orderModel.getRfMoneyIng()) > 0) {
                        if (orderModel.money - (orderModel.getRefundMoney() + orderModel.getRfMoneyIng()) > 0) {
                            if (orderModel.getAffirm() == 0) {
                                order_affirm.setVisibility(View.GONE);
                                ll_orderAffirm.setVisibility(View.GONE);
                            } else {
                                ll_orderAffirm.setVisibility(View.GONE);
                            }
                        }
                    }
                    if (orderModel.getAffirm() == 1) {
                        ll_orderAffirm.setVisibility(View.GONE);
                    }
                } else {
                    pay_method.setText(R.string.wechat_scan_code_pay);
                    iv_pay_img.setImageResource(R.drawable.icon_cancel_wechat);
                }

                // The pay_method texts set inside the chain above are all replaced here, so only
                // the icons and title texts from the chain remain. The order's own trade name
                // wins; otherwise the name is looked up from the trade type.
                if (!TextUtils.isEmpty(orderModel.getTradeName())) {
                    pay_method.setText(orderModel.getTradeName());
                } else {
                    pay_method.setText(Order.TradeTypetoStr.getTradeNameForType(orderModel.getTradeType()));
                }

            } else {

                // Non-success, non-failed orders hide the refund button, the detail block and the
                // top area. The state text set here is overwritten further down.
                tvState.setText(OrderStatusEnum.getDisplayNameByVaue(OrderStatusEnum.PAY_CLOSE.getValue()));
                btnRefund.setVisibility(View.GONE);
                lr_wx.setVisibility(View.GONE);
                tvState.setText(R.string.stream_receivable);
                ivPayType.setVisibility(View.GONE);
                llBanktype.setVisibility(View.GONE);
                pay_top_re.setVisibility(View.GONE);

            }

            // Runs after the branch above, so these settings win for unpaid, reversed and closed
            // orders: no notify time, no refund button and no payment-detail rows.
            if (orderModel.tradeState
                    .equals(OrderStatusEnum.NO_PAY.getValue()) || orderModel.tradeState
                    .equals(OrderStatusEnum.REVERSE.getValue()) || orderModel.tradeState
                    .equals(OrderStatusEnum.PAY_CLOSE.getValue())) {
                llNotifyTime.setVisibility(View.GONE);
                tvState.setText(OrderStatusEnum.getDisplayNameByVaue(OrderStatusEnum.PAY_CLOSE.getValue()));
                btnRefund.setVisibility(View.GONE);
                lr_wx.setVisibility(View.GONE);
                // Only unpaid orders get the status-sync button. The pay-again button is added
                // only when isAgainPay is 1 and the trade type is not PAY_WX_SJPAY.
                if (orderModel.tradeState.equals(OrderStatusEnum.NO_PAY.getValue())) {
                    btn_order_syn.setVisibility(View.VISIBLE);
                    if (!(orderModel.getTradeType().equals(MainApplication.PAY_WX_SJPAY)) && orderModel.getIsAgainPay().intValue() == 1)
                        btn_order_again.setVisibility(View.VISIBLE);
                }
                // Replaces the closed-state text from the line before it with the name for the
                // actual state.
                tvState.setText(OrderStatusEnum.getName(orderModel.tradeState));
                ivPayType.setVisibility(View.GONE);
                llBanktype.setVisibility(View.GONE);
                pay_top_re.setVisibility(View.GONE);

                // Repeats the icon and title mapping for orders that did not succeed. Here
                // PAY_QQ_NATIVE1 is grouped with the QQ native types, and PAY_ZFB_MICROPAY keeps
                // whatever icon it had.
                if (orderModel.getTradeType().equalsIgnoreCase(MainApplication.PAY_QQ_NATIVE)
                        || orderModel.getTradeType().equalsIgnoreCase(MainApplication.PAY_QQ_NATIVE1)
                        || orderModel.getTradeType().contains(MainApplication.PAY_QQ_TAG)) {
                    wx_title_info.setText(R.string.tv_pay_qq_order);
                    iv_pay_img.setImageResource(R.drawable.icon_qq_color);
                    pay_method.setText(R.string.qq_scan_pay);
                } else if (orderModel.getTradeType().startsWith(MainApplication.PAY_ZFB_NATIVE)
                        || orderModel.getTradeType().startsWith(MainApplication.PAY_ALIPAY_WAP)
                        || orderModel.getTradeType().contains(MainApplication.PAY_ALIPAY_TAG)) {
                    iv_pay_img.setImageResource(R.drawable.icon_alipay_color);
                    wx_title_info.setText(R.string.tv_pay_zfb_order);
                    pay_method.setText(R.string.zfb_scan_code_pay);
                } else if (orderModel.getTradeType().equals(MainApplication.PAY_ZFB_MICROPAY)) {
                    wx_title_info.setText(R.string.tv_pay_zfb_order);
                    pay_method.setText(R.string.zfb_code_pay);
                } else if (orderModel.getTradeType().equals("pay.weixin.micropay") || orderModel.getTradeType().equals(MainApplication.PAY_WX_SJPAY)) {
                    iv_pay_img.setImageResource(R.drawable.icon_cancel_wechat);
                    pay_method.setText(R.string.wechat_car_pay);
                } else if (orderModel.getTradeType().equalsIgnoreCase(MainApplication.PAY_JINGDONG)
                        || orderModel.getTradeType().equalsIgnoreCase(MainApplication.PAY_JINGDONG_NATIVE) ||
                        orderModel.getTradeType().contains(MainApplication.PAY_JD_TAG)) {
                    wx_title_info.setText(R.string.tx_pay_jd_order);
                    iv_pay_img.setImageResource(R.drawable.icon_list_jd);
                } else {
                    iv_pay_img.setImageResource(R.drawable.icon_cancel_wechat);
                }
                // As in the success branch, the order's trade name replaces the per-type label
                // when it is present.
                if (!TextUtils.isEmpty(orderModel.getTradeName())) {
                    pay_method.setText(orderModel.getTradeName());
                } else {
                    pay_method.setText(Order.TradeTypetoStr.getTradeNameForType(orderModel.getTradeType()));
                }
            }

            // Switches on getTradeState() to set the status colour and the extra controls. Codes
            // other than 1, 2, 3, 4 and 8 change neither colour nor controls.
            switch (orderModel.getTradeState()) {
                // Code 1 also shows the status-sync button, the same as the NO_PAY case above.
                case 1:
                    btn_order_syn.setVisibility(View.VISIBLE);
                    tvState.setTextColor(getResources().getColor(R.color.bill_item_fail));
                    break;
                // Code 2: refund mark 2 always shows the refund entry. Mark 1 shows it only while
                // money remains refundable and the user is admin ("1"), or non-admin ("0") with
                // isRefundAuth "1"; with nothing left it is hidden. Example: 500 - (200 + 0) = 300
                // for a non-admin without refund rights leaves the title bar unchanged.
                case 2:
                    tvState.setTextColor(getResources().getColor(R.color.bill_item_succ));
                    if (orderModel.getRufundMark() == 2) {
                        titleBar.setRightButLayVisibleForTotal(true, getString(R.string.title_order_refund));
                    } else if (orderModel.getRufundMark() == 1) {
                        if (orderModel.money - (orderModel.getRefundMoney() + orderModel.getRfMoneyIng()) > 0) {
                            if (MainApplication.getIsAdmin().equals("1")) {
                                titleBar.setRightButLayVisibleForTotal(true, getString(R.string.title_order_refund));
                            } else if (MainApplication.getIsAdmin().equals("0")) {
                                if (MainApplication.isRefundAuth.equals("1")) {

                                    titleBar.setRightButLayVisibleForTotal(true, getString(R.string.title_order_refund));
                                }
                            }
                        } else {
                            titleBar.setRightButLayVisibleForTotal(false, getString(R.string.title_order_refund));
                        }
                    }

                    // Every path in this block hides the confirm views, so for code 2 the confirm
                    // rows always end hidden, whatever the trade-type branch did earlier.
                    if (orderModel.getCanAffim() == 1) {
                        if (orderModel.getAffirm() == 1) {
                            ly_affirm.setVisibility(View.GONE);
                            order_affirm.setVisibility(View.GONE);
                            ll_orderAffirm.setVisibility(View.GONE);
                        } else {
                            order_affirm.setVisibility(View.GONE);
                            ly_affirm.setVisibility(View.GONE);
                            ll_orderAffirm.setVisibility(View.GONE);
                        }
                    } else {
                        order_affirm.setVisibility(View.GONE);
                        ll_orderAffirm.setVisibility(View.GONE);
                        ly_affirm.setVisibility(View.GONE);
                    }
                    if (orderModel.getAffirm() == 1) {
                        ly_affirm.setVisibility(View.GONE);
                        order_affirm.setVisibility(View.GONE);
                        ll_orderAffirm.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    tvState.setTextColor(getResources().getColor(R.color.bill_item_fail));
                    break;
                // Code 4 uses the refund colour and the same refund-entry rules as code 2, but
                // leaves the confirm views alone.
                case 4:
                    tvState.setTextColor(getResources().getColor(R.color.bill_item_refund));

                    if (orderModel.getRufundMark() == 2) {
                        titleBar.setRightButLayVisibleForTotal(true, getString(R.string.title_order_refund));
                    } else if (orderModel.getRufundMark() == 1) {
                        if (orderModel.money - (orderModel.getRefundMoney() + orderModel.getRfMoneyIng()) > 0) {
                            if (MainApplication.getIsAdmin().equals("1")) {

                                titleBar.setRightButLayVisibleForTotal(true, getString(R.string.title_order_refund));
                            } else if (MainApplication.getIsAdmin().equals("0")) {
                                if (MainApplication.isRefundAuth.equals("1")) {

                                    titleBar.setRightButLayVisibleForTotal(true, getString(R.string.title_order_refund));
                                }
                            }
                        } else {
                            titleBar.setRightButLayVisibleForTotal(false, getString(R.string.title_order_refund));
                        }
                    }

                    break;
                // Code 8 reveals the reversal row.
                case 8:
                    ly_reverse.setVisibility(View.VISIBLE);

                    tvState.setTextColor(getResources().getColor(R.color.bill_item_fail));
                    break;
            }

            // Final state text, looked up in the application's map by the numeric state as a
            // string. It overrides every tvState text set above.
            tvState.setText(MainApplication.getTradeTypeMap().get(orderModel.getTradeState()
                    + ""));

            // The print button appears only for trade states 2 and 4.
            if (orderModel.tradeState.intValue() == 2) {
                blue_print.setVisibility(View.VISIBLE);
            }
            if (orderModel.tradeState.intValue() == 4) {
                blue_print.setVisibility(View.VISIBLE);
            }

        } else if (refundModel != null) {
            // Refund-record branch: amounts are in cents, so totalFee 250 shows as "2.5" followed
            // by the yuan suffix. The time label changes to apply_time, and the refund button text
            // becomes audit_through.
            tvRefundCode.setText(refundModel.refundNo);
            double money = (double) refundModel.totalFee / 100;
            tvOrderCode.setText(refundModel.orderNo);
            // The order time is optional; without it the add-time label keeps its layout text.
            if (refundModel.orderTime != null) {
                tvAddTime.setText(DateUtil.formatTime(refundModel.orderTime.getTime()));
            }
            tvMoney.setText(money + getStringById(R.string.pay_yuan));
            tvTitleTime.setText(R.string.apply_time);
            // An addTime of 0 ms is treated as unset and leaves the notify-time label untouched.
            if (refundModel.addTime.getTime() != 0) {
                tvNotifyTime.setText(DateUtil.formatTime(refundModel.addTime.getTime()));
            }
            tvState.setText(OrderStatusEnum.getDisplayNameByVaue(refundModel.orderState));

            btnRefund.setText(R.string.audit_through);
        }

        //微信备注显示处理
        if (orderModel != null && !StringUtil.isEmptyOrNull(MainApplication.getPayTypeMap().get(orderModel.getApiCode()))) {
            // When the pay-type map has a name for the order's api code, the title becomes that
            // name followed by the order-number suffix. This runs last, so it overrides every
            // wx_title_info text set in the branches above.
            wx_title_info.setText(MainApplication.getPayTypeMap().get(orderModel.getApiCode()) + getString(R.string.tx_orderno));
        }

    }

    /**
     * Puts the order under the "order" key, which setupInitViews reads back; the Order must be
     * Serializable to go into the Intent.
     */
    public static void startActivity(Context context, Order orderModel) {
        Intent it = new Intent();
        it.setClass(context, OrderDetailsActivity.class);
        it.putExtra("order", orderModel);
        context.startActivity(it);
    }

    /**
     * Puts the refund record under the "refund" key. setupInitViews shows it only when no "order"
     * extra is present.
     */
    public static void startActivity(Context context, RefundModel refundModel) {
        Intent it = new Intent();
        it.setClass(context, OrderDetailsActivity.class);
        it.putExtra("refund", refundModel);
        context.startActivity(it);
    }

    /**
     * Bound in setupInitViews from the signature_pic view.
     */
    private ImageView signatureView;

    /**
     * Sends a confirmation for the given merchant order number. The loading indicator is shown in
     * onPreExecute and hidden again in onPostExecute, onError and onSucceed.
     */
    private void orderAffirm(final String outTradeNo) {
        OrderManager.getInstance().orderAffirm(outTradeNo, new UINotifyListener<Order>() {
            @Override
            public void onError(final Object object) {
                super.onError(object);
                dismissLoading();
                // The error text is shown on the UI thread, and only when the error has a payload.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (object != null) {
                            toastDialog(OrderDetailsActivity.this, object.toString(), null);
                        }
                    }
                });
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                // Not cancelable, so the user waits for the confirmation result.
                showLoading(false, R.string.show_affirm_loading);
            }

            @Override
            public void onPostExecute() {
                super.onPostExecute();
                dismissLoading();
            }

            @Override
            public void onSucceed(Order result) {
                super.onSucceed(result);
                dismissLoading();
                // On success the confirm block is hidden right away, and the confirmed row appears
                // only after the user presses OK in the success dialog. A null result changes
                // nothing.
                if (result != null) {
                    toastDialog(OrderDetailsActivity.this, R.string.show_affirm_succ, new NewDialogInfo.HandleBtn() {
                        @Override
                        public void handleOkBtn() {

                            //更新确认按钮状态
                            ll_orderAffirm.setVisibility(View.VISIBLE);
                        }
                    });
                    ly_affirm.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Opens the refund screen directly, after adding this activity to listActivities as the
     * title-bar path does. Unlike that path, it does not check the remaining refundable amount
     * first.
     */
    public void onRefund(View v) {
        MainApplication.listActivities.add(this);
        OrderRefundActivity.startActivity(this, orderModel);
    }

    /**
     * 查看放大二维码
     */
    public void showBigOneCode(View view) {
        // Without an order, as on a refund-record screen, the click does nothing; otherwise the
        // order's merchant number opens in the enlarged barcode view.
        if (orderModel != null) {
            OneDiCodeActivity.startActivity(this, orderModel.getOrderNoMch());
        }
    }

}
