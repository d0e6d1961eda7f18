/*
 * A NotifyListener subclass whose onError first runs the superclass handling, then returns early
 * on null and branches on whether the object is an Integer, String or Throwable.
 */
package cn.midelor.enterprise.bussiness.logica.threading;

public class UINotifyListener<T> extends NotifyListener<T>{
	@Override
	public void onError(Object object) {

		super.onError(object);

		if (object == null)
			return;
		if (object instanceof Integer) {
		} else if (object instanceof String) {
			object.toString();
		} else if (object instanceof Throwable) {
			((Throwable) object).getMessage();
		}
	}
}
