/*
 * Wraps org.json lookups and a shared Gson instance in helpers that turn failures into fallback
 * values instead of exceptions. Each org.json getter returns a fixed fallback when the object is
 * null, when the key is missing or JSON null, or when the value cannot be converted. On a
 * conversion failure it also prints the stack trace. The Gson helpers swallow every exception and
 * return null, so a null result is their only sign of failure.
 */
package com.fenvizo.service.tools;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	// ----------------------------------- JSONObjectJson -----------------------------------
	
	/** 将 JSONObjectJson, key 对应的值 转换为 int 型*/
	public static int intObject(JSONObject mJSONObject, String key) {
		// -1 comes back for a null object, a missing or JSON-null key, or a value getInt rejects
		// such as "abc"; callers cannot tell it apart from a stored -1, just as the numeric
		// getters below return 0.
		int result = -1;
		if(mJSONObject != null && !mJSONObject.isNull(key)){
			try {
				result = mJSONObject.getInt(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/** 将 JSONObjectJson, key 对应的值 转换为 String 型*/
	public static String stringObject(JSONObject mJSONObject, String key) {
		// A missing or null key gives the empty string rather than null.
		String result = "";
		if(mJSONObject != null && !mJSONObject.isNull(key)){
			try {
				result = mJSONObject.getString(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/** 将 JSONObjectJson, key 对应的值 转换为 float 型*/
	public static float floatObject(JSONObject mJSONObject, String key) {
		float result = 0;
		if(mJSONObject != null && !mJSONObject.isNull(key)){
			try {
				// The value is read as a double and narrowed, so any precision beyond float is
				// lost.
				result = (float) mJSONObject.getDouble(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/** 将 JSONObjectJson, key 对应的值 转换为 double 型*/
	public static double doubleObject(JSONObject mJSONObject, String key) {
		double result = 0;
		if(mJSONObject != null && !mJSONObject.isNull(key)){
			try {
				result =  mJSONObject.getDouble(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/** 将 JSONObjectJson, key 对应的值 转换为 boolean 型*/
	public static boolean boolObject(JSONObject mJSONObject, String key) {
		boolean result = false;
		if(mJSONObject != null && !mJSONObject.isNull(key)){
			try {
				result =  mJSONObject.getBoolean(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/** 将 JSONObjectJson, key 对应的值 转换为 long 型*/
	public static long LongObject(JSONObject mJSONObject, String key) {
		long result = 0;
		if(mJSONObject != null && !mJSONObject.isNull(key)){
			try {
				result =  mJSONObject.getLong(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/** 将 JSONObjectJson, key 对应的值 转换为 JSONObject */
	public static JSONObject jsonObject(JSONObject mJSONObject, String key) {
		JSONObject result = null;
		if(mJSONObject != null && !mJSONObject.isNull(key)){
			try {
				result =  mJSONObject.getJSONObject(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
		
	}
	
	/** 将 String JSONObjectJson, 转换为 JSONArray*/
	public static JSONArray jsonArray(String json) {
		JSONArray mJSONArray = null;
		if(json != null && !json.equals("")){
			try {
				mJSONArray = new JSONArray(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return mJSONArray;
		
	}
	
	/** 将 JSONObjectJson, key 对应的值 转换为 JSONArray*/
	public static JSONArray jsonArray(JSONObject mJSONObject, String key) {
		// Unlike the scalar getters, this one has no isNull check: a missing key or a non-array
		// value makes getJSONArray throw, which is caught and leaves null.
		JSONArray mJSONArray = null;
		if(mJSONObject != null && !mJSONObject.equals("")){
			try {
				mJSONArray = mJSONObject.getJSONArray(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return mJSONArray;
		
	}

	/** 将 String Json 转换为 JSONObject */
	public static JSONObject jsonObject(String json) {
		JSONObject mJSONObject = null;
		if(json != null && !json.equals("")){
			try {
				mJSONObject = new JSONObject(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return mJSONObject;
	}
	
	// ----------------------------------- Gson -----------------------------------
	
	private static Gson gson = new Gson();
	
	public static Gson getGson() {
		return gson;
	}
	
	/**
	 * 将对象转换为json字符串
	 * @param obj
	 */
	public static String toJson(Object obj) {
		String result = null;
		try {
			// Any serialization exception is swallowed, which leaves null as the result.
			result = gson.toJson(obj);
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * 使用Gson将json数据转换为Bean对象
	 * @param json bean对象的json字符串
	 * @param classOfT 要转成的class
	 */
	public static <T> T fromJson(String json, Class<T> classOfT) {
		T t = null;
		try {
			t = gson.fromJson(json, classOfT);
		} catch (Exception e) {
		}
		return t;
	}
	
	/**
	 * 使用Gson将json数据转换为Hashtable
	 * @param Json json字符串
	 */
	public static Hashtable<String,String> fromJson(String Json) {
		Hashtable<String,String> result 
		= null;
		try {
			// The TypeToken keeps the Hashtable<String, String> generic type for Gson; a number
			// value such as {"a":1} comes back as the string "1", while a nested object fails and
			// gives null.
			result = gson.fromJson(Json, new TypeToken<Hashtable<String, String>>(){}.getType());
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * 使用Gson将json数据转换为Bean对象
	 * @param json 对象的json字符串 ,注意, json 的格式一定是一个非空的 JsonArray 形式才能读取,否则返回null.
	 * @param classOfT 返回的对象类型: [Class]
	 * @return classOfT 类型的 list队列
	 */
	public static <T> List<T> fromJsons(String json, Class<T> classOfT) {
		List<T> result = null;
		try {
			JsonElement el = new JsonParser().parse(json);
			// Only a non-empty array produces a list, with one element per entry in array order;
			// "[]", an object or a primitive leaves null. Any parse or conversion exception also
			// resets the result to null, so a partly built list is never returned.
			if(el.isJsonArray()) {
				// 拿到List数据
				if (el.getAsJsonArray().size()>0) {
					Iterator<?> it = el.getAsJsonArray().iterator();
					result = new ArrayList<T>();
					while (it.hasNext()) {
						JsonElement e = (JsonElement) it.next();
						result.add(gson.fromJson(e, classOfT));
					}
				}
			}
		} catch (Exception e) {
			result = null;
		}
		return result;
	}
	
}
