/*
 * A plain API response holder made of a status code, a message and an untyped payload.
 */
package cn.midelor.enterprise.bussiness.model;

public class ApiResult  {

    

    public int resultCode;

	public String resultMsg;

	public Object data;
	
	/**
	 * 是否有错误
	 * @return
	 */
	public boolean hasError(){
		// Only 200 counts as success; any other code, including the default 0, is an error.
		return resultCode !=200;
	}

}
