/*
 * Sends shop add, update, query and delete requests on behalf of the logged-in user. Each public
 * method wraps its work in an Executable that is handed, together with the caller's
 * UINotifyListener, to ThreadHelper.executeWithCallback. Inside, it reads the user from
 * LocalAccountManager, builds a JSONObject, posts it with NetHelper.httpsPost, and maps the
 * numeric "result" field of the reply to a return value or an onError message. The class keeps no
 * instance fields, and the only shared state it writes is MainApplication.shopID after a
 * successful add.
 */
package cn.midelor.enterprise.bussiness.logica.shop;

import cn.midelor.enterprise.MainApplication;
import cn.midelor.enterprise.bussiness.logica.account.LocalAccountManager;
import cn.midelor.enterprise.bussiness.logica.threading.Executable;
import cn.midelor.enterprise.bussiness.logica.threading.ThreadHelper;
import cn.midelor.enterprise.bussiness.logica.threading.UINotifyListener;
import cn.midelor.enterprise.bussiness.model.RequestResult;
import cn.midelor.enterprise.bussiness.model.ShopModel;
import cn.midelor.enterprise.bussiness.model.UserModel;
import cn.midelor.enterprise.io.database.access.ShopInfoDB;
import cn.midelor.enterprise.io.net.ApiConstant;
import cn.midelor.enterprise.io.net.NetHelper;
import cn.midelor.enterprise.utils.Utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

public class ShopManager {

	/**
	 * 单例模式获取 ShopManager
	 * 
	 * @return
	 */
	public static ShopManager getInstance() {
		return Container.instance;
	}

	/**
	 * Holder idiom: the JVM creates the single ShopManager when Container is first loaded, which
	 * happens on the first getInstance call, and class initialization makes that creation
	 * thread-safe.
	 */
	private static class Container {
		public static ShopManager instance = new ShopManager();
	}

	/**
	 * 添加、更新店铺
	 * 
	 * @param shopModel
	 * @param isAdd
	 * @param picPath
	 * @param listener
	 */
	public void addShop(final ShopModel shopModel, final boolean isAdd, final String picPath, final UINotifyListener<Boolean> listener) {
		// The Boolean returned by execute is what ThreadHelper receives alongside the listener, so
		// false covers server codes, transport errors and unknown codes alike.
		ThreadHelper.executeWithCallback(new Executable<Boolean>() {
			@Override
			public Boolean execute() throws Exception {
				UserModel userModel = LocalAccountManager.getInstance().getLoggedUser();

				// The local ShopInfoDB record is removed before the request is sent, so it is gone
				// whether or not the save later succeeds.
				ShopInfoDB.getInstance().deleteById();

				String url = "";
				JSONObject json = new JSONObject();
				// Numeric values are concatenated with "" so they travel as JSON strings rather
				// than numbers.
				json.put("userId", userModel.uId + "");
				json.put("merId", userModel.merId + "");
				json.put("shopName", shopModel.shopName);
				json.put("shopTypeId", shopModel.shopTypeId + "");
				json.put("startTime", shopModel.strStartTime);
				json.put("endTime", shopModel.strEndTime);
				json.put("address", shopModel.address);
				json.put("shopPic", shopModel.shopPic);
				json.put("linkPhone", shopModel.linkPhone + "");
				json.put("city", shopModel.city);
				json.put("trafficInfo", shopModel.trafficInfo);
				json.put("attachInfo", shopModel.attachInfo);

				// isAdd chooses the endpoint; only an update also sends shopId, because an add has
				// no server id yet.
				if(isAdd){
					url = ApiConstant.BASE_URL_PORT + "shop/ShopAction_addShop";
				} else {
					url = ApiConstant.BASE_URL_PORT + "shop/ShopAction_updateShop";
					json.put("shopId", shopModel.shopId + "");
				}
				
				// shopModel.shopPic is sent both as a JSON field and as a separate argument next
				// to picPath.
				RequestResult result = NetHelper.httpsPost(url, json, shopModel.shopPic, picPath);
				result.setNotifyListener(listener);

				if (!result.hasError()) {
					// -1 is the fallback value given to tryParse, and case -1 below reports a
					// generic save failure.
					int res = Utils.Integer.tryParse(result.data.getString("result"),
							-1);
					switch (res) {
					case 0:
						// Only an add stores the server-assigned shopId globally; an update leaves
						// MainApplication.shopID as it was.
						if(isAdd) MainApplication.shopID = result.data.getString("shopId");
						return true;
					case 1:
						listener.onError("参数错误！");
						return false;
					case 2:
						listener.onError("用户无效！");
						return false;
					case 3:
						listener.onError("商户还未终审通过不能够完善资料。");
						return false;
					case 4:
						listener.onError("操作失败，稍候再试！");
						return false;
					case -1:
						listener.onError("保存店铺失败！");
						return false;
					// Codes with no case, for example 5, fall through to return false without any
					// onError message from this method.
					default:
						break;
					}
				}
				return false;
			}
		}, listener);
	}

	/**
	 * 查询店铺
	 * 
	 * @param currentPage
	 * @param shopId
	 * @param shopName
	 * @param listener
	 */
	public void searchShop(final int currentPage, final Integer shopId,
			final String shopName, final UINotifyListener<ShopModel> listener) {
		ThreadHelper.executeWithCallback(new Executable<ShopModel>() {
			@Override
			public ShopModel execute() throws Exception {
				UserModel userModel = LocalAccountManager.getInstance()
						.getLoggedUser();

				String url = ApiConstant.BASE_URL_PORT
						+ "shop/ShopAction_queryShopList";
				JSONObject json = new JSONObject();
				json.put("userId", userModel.uId + "");
				json.put("merId", userModel.merId + "");
				json.put("pageSize", ApiConstant.PAGE_SIZE + "");
				json.put("currentPage", currentPage + "");
				
				// Both filters are optional: a null shopName or shopId leaves that key out of the
				// request entirely. shopId is put as an Integer, not as a string like the other
				// values.
				if (shopName != null){
					json.put("shopName", shopName);
				}
				
				if (shopId != null){
					json.put("shopId", shopId);
				}

				RequestResult result = NetHelper.httpsPost(url, json, null, null);
				result.setNotifyListener(listener);

				if (!result.hasError()) {
					int res = Utils.Integer.tryParse(result.data.getString("result"), -1);
					switch (res) {
					case 0:
						String strList = result.data.getString("list");
						Gson gson = new Gson();
						// Gson parses the "list" string into ShopModels using a TypeToken, so the
						// generic element type survives erasure.
						List<ShopModel> shopModels = gson.fromJson(strList,new TypeToken<List<ShopModel>>() { }.getType());

						// Only the first match is returned. An empty list yields null, the same
						// value used for every failure path, so callers can tell an empty result
						// apart only by whether onError fired.
						return (shopModels.size() > 0) ? shopModels.get(0) : null;
					case 1:
						listener.onError("参数错误！");
						return null;
					case 2:
						listener.onError("用户无效！");
						return null;
					case 3:
						listener.onError("商户无效！");
						return null;
					case 4:
						listener.onError("操作失败，稍候再试！");
						return null;
					case -1:
						listener.onError("保存店铺失败！");
						return null;
					}
				}

				return null;
			}
		}, listener);
	}

	/**
	 * 删除店铺
	 * 
	 * @param shopId
	 * @param listener
	 */
	public void deleteShop(final int shopId, final UINotifyListener<Boolean> listener) {
		ThreadHelper.executeWithCallback(new Executable<Boolean>() {
			@Override
			public Boolean execute() throws Exception {
				UserModel userModel = LocalAccountManager.getInstance().getLoggedUser();

				String url = ApiConstant.BASE_URL_PORT + "shop/ShopAction_deleteShop";
				JSONObject json = new JSONObject();
				// This request names the user field "uId", while the add and query requests use
				// "userId".
				json.put("uId", userModel.uId + "");
				json.put("shopId", shopId + "");

				RequestResult result = NetHelper.httpsPost(url, json, null, null);
				result.setNotifyListener(listener);

				if (!result.hasError()) {
					int res = Utils.Integer.tryParse(result.data.getString("result"), -1);
					
					// Only code 0 yields true; any other code, or a transport error, yields false,
					// and this method itself calls no onError.
					switch (res) {
					case 0:					
						return true;
					case -1:
						return false;
					default:
						break;
					}
				}

				return false;
			}
		}, listener);
	}
}
