/*
 * Shows one shop's details, read from the serializable "shopModel" extra. onCreate inflates the
 * layout and binds the views, and initdata then fills them. onNewIntent repeats initdata for a
 * reused instance, which startActivity allows by moving an existing screen to the front. The logo
 * loads through imageCache, and the title bar offers managers an update button that passes the
 * model to ShopEditActivity.
 */
package cn.midelor.enterprise.ui.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.midelor.enterprise.bussiness.logica.account.LocalAccountManager;
import cn.midelor.enterprise.bussiness.model.ShopModel;
import cn.midelor.enterprise.hy001s.wft.pos.R;
import cn.midelor.enterprise.ui.activity.TemplateActivity;
import cn.midelor.enterprise.ui.adapter.KeyValueArrayAdapter;
import cn.midelor.enterprise.ui.widget.ImageCache.ImageCache;
import cn.midelor.enterprise.ui.widget.TitleBar;

public class ShopActivity extends TemplateActivity implements View.OnClickListener {
	private Context mContext;
	ShopModel shopModel;
	private TextView tvShopName;
	private TextView tvPhone;
	private TextView tvShopAddr;
	private TextView tvAttach;
	private TextView tvTraffio;
	private TextView tvStartTime;
	private TextView tvEndTime;
	private TextView tvShopCidy;
	private TextView tvShopType;
	private ImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initViews();
	}

	/** A start that brings this screen to the front shows the shop that start passes. */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this intent rather than the one that first
		// created the screen.
		setIntent(intent);
		shopModel = (ShopModel) intent.getSerializableExtra("shopModel");
		initdata(shopModel);
	}

	private void initViews() {
		mContext = this;
		setContentView(R.layout.activity_shop);
		tvShopName = (TextView) getViewById(R.id.tv_shopName);
		tvPhone = (TextView) getViewById(R.id.tv_shopLinkPhone);
		tvShopAddr = (TextView) getViewById(R.id.tv_shopAddr);
		tvAttach = (TextView) getViewById(R.id.tv_shopAttachInfo);
		tvTraffio = (TextView) getViewById(R.id.tv_shopTraffio);
		tvShopCidy = (TextView) getViewById(R.id.tv_shopCidy);
		tvStartTime = (TextView) getViewById(R.id.tv_shop_starttime);
		tvEndTime = (TextView) getViewById(R.id.tv_shopendtime);
		tvShopType = (TextView) getViewById(R.id.tv_shoptype);
		imageView = (ImageView) getViewById(R.id.iv_logo);

		// The extra must be present, because initdata reads its fields directly and also needs a
		// non-null shopTypeId.
		shopModel = (ShopModel) this.getIntent().getSerializableExtra(
				"shopModel");
		initdata(shopModel);
	}

	private void initdata(ShopModel shopModel) {

		tvShopName.setText(shopModel.shopName);

		tvShopAddr.setText(shopModel.address);
		tvPhone.setText(shopModel.linkPhone);

		tvTraffio.setText(shopModel.trafficInfo);
		tvAttach.setText(shopModel.attachInfo);
		// Start and end times are shown as hours and minutes only.
		tvStartTime.setText(formatTime(shopModel.strStartTime));
		tvEndTime.setText(formatTime(shopModel.strEndTime));
		tvShopCidy.setText((shopModel.city + ""));
		loadImg();

		// The shop type label comes from arr_shop_type, at the position KeyValueArrayAdapter gives
		// for shopTypeId.
		KeyValueArrayAdapter arrAdater = new KeyValueArrayAdapter(mContext,
				R.layout.listitem_textview, getResources().getStringArray(
						R.array.arr_shop_type));
		tvShopType.setText((arrAdater.getItem(arrAdater.getPositionById(shopModel.shopTypeId
				.intValue())) + ""));
	}

	public String formatTime(String str) {
		// Keeps the first two colon-separated parts, so "09:30:00" becomes "09:30". str needs at
		// least one colon: "0930" has one part and throws ArrayIndexOutOfBoundsException.
		String[] timeArray = str.split(":");
		return timeArray[0] + ":" + timeArray[1];

	}

	private void loadImg() {

		try {
			// The callback shows the loaded bitmap, or the default box icon when it receives null;
			// exceptions from starting the load are only printed.
			imageCache.loadBitmap(shopModel.shopPic,
					new ImageCache.OnImageLoadCompleteCallback() {

						@Override
						public void onImageLoadComplete(Object aKey,
								Bitmap aBitmap) {
							if (aBitmap != null) {
								imageView.setImageBitmap(aBitmap);
							} else {

								imageView.setImageResource(R.drawable.icon_add_box_default);

							}

						}
					}, 1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		titleBar.setLeftButtonVisible(true);
		titleBar.setTitle(R.string.title_shop_info);

		// Only managers get the update button.
		if (LocalAccountManager.getInstance().isManager())
		{
			titleBar.setRightButtonVisible(true, getString(R.string.btn_update));
		}

		titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {

			@Override
			public void onLeftButtonClick() {
				finish();
			}

			@Override
			public void onRightButtonClick() {
				// The editor gets the current model, and this screen closes so it is not left
				// behind the editor.
				ShopEditActivity.startActivity(mContext, shopModel);
				finish();
			}

			@Override
			public void onRightLayClick() {

			}

			@Override
			public void onRightButLayClick() {

			}
		});
	}

	public static void startActivity(Context mContext, ShopModel shopModel) {

		Intent intent = new Intent();
		intent.setClass(mContext, ShopActivity.class);
		// With REORDER_TO_FRONT, an existing ShopActivity in the task is moved to the front and
		// receives onNewIntent, instead of a new instance being created.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("shopModel", shopModel);
		mContext.startActivity(intent);
	}

}
