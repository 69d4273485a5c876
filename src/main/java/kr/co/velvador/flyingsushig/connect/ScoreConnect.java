/*
 * Talks to a remote score service over plain HTTP GET and reads its XML replies. Each public
 * method builds a controller URL whose do parameter picks the action, appends query values that
 * are each passed through EncryptDecrypt in mode "e" and then URL-encoded as UTF-8, opens a
 * connection with fixed timeouts, and pull-parses the response. The two list methods turn each
 * score_info element into a ScoreEntity. The three boolean methods report whether a score_result
 * element held exactly SUCC. No state is kept between calls, so methods can run in any order, and
 * each call blocks its thread until the reply is read or a timeout fires.
 */
package kr.co.velvador.flyingsushig.connect;

import android.content.Context;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import kr.co.velvador.flyingsushig.entity.ScoreEntity;
import kr.co.velvador.flyingsushig.util.EncryptDecrypt;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Holds no fields; every method creates its own parser, URL and connection, so separate calls
 * share nothing.
 */
public class ScoreConnect {
	/** The score server's host and port; the system property flyingsushi.score.server points it elsewhere. */
	static String scoreServer() {
		return System.getProperty("flyingsushi.score.server", "203.0.113.82:8088");
	}

	public ArrayList<ScoreEntity> getScoreList(String appId, Context con) throws Exception{
		XmlPullParserFactory factory = null;
		XmlPullParser xpp3 = null;
		URL url = null; 
		InputStream is = null;
		HttpURLConnection urlConnection = null;
		// The base already ends in appid=, so only the encoded value is appended next, without
		// another key.
		String xml_url = "http://" + scoreServer() + "/score/controller?do=SCORE_LIST_ACTION&appid=";
		// The EncryptDecrypt output is URL-encoded because it goes straight into the query string;
		// the Context is passed through to that helper on every call.
		String query = URLEncoder.encode(
				EncryptDecrypt.getInstance().exec(
						"e",
						appId,
						con
				)
				, "UTF-8"
		);
		xml_url += query;
		
		
		// Created before the request so a reply with no score_info elements yields an empty list
		// rather than null.
		ArrayList<ScoreEntity> returnEntity = new ArrayList<ScoreEntity>();
		
		try{
			
			ScoreEntity resultInfo = null;
			// Any setup failure here, whether parser creation or a malformed URL, is replaced by
			// an exception with a fixed message. The outer catch does the same for network and
			// parse errors, so callers see one message and no cause.
			try {	
				factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(true);
				xpp3 = factory.newPullParser();
				url = new URL(xml_url);
				
			} catch (Exception e) {
				throw new Exception("?\ufffd\ud2b8?\ufffd\ud06c ?\ufffd\ud0dc\ufffd?\ubd88\uc548???\ufffd\ub2c8??");
			}
		
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setConnectTimeout(5000);
			urlConnection.setReadTimeout(5000);
			// Rank counter starting at 1: entries are numbered by the order their score tags
			// arrive, not by any value sent from the server.
			int index = 1;
			is = urlConnection.getInputStream();
			
			// The stream is decoded as UTF-8 whatever the response headers say.
			xpp3.setInput(is, "utf-8");
			int eventType = xpp3.getEventType();
			
			
	          while (eventType != XmlPullParser.END_DOCUMENT){
	             if(eventType == XmlPullParser.START_DOCUMENT) {

	             } else if(eventType == XmlPullParser.START_TAG) {
	            	 String sTag = xpp3.getName();
	            	 // A score tag starts a new entity. nextText reads the text and leaves the
	            	 // parser on that tag's END_TAG, so the END_TAG branch below never sees score
	            	 // itself.
	            	 if(sTag.equals("score")){	            		 
	            		 resultInfo = new ScoreEntity();
	            		 resultInfo.setSeq(index);
	            		 resultInfo.setScore(xpp3.nextText());
	            		 index++;
	            	 }	            	 	            	 
	            	 // user_id and user_name are written to the entity made by the most recent
	            	 // score tag, so within each score_info they must come after score.
	            	 if(sTag.equals("user_id")){
	            		 resultInfo.setUser_id(xpp3.nextText());
	            	 }
	            	 if(sTag.equals("user_name")){
	            		 resultInfo.setUser_name(xpp3.nextText());
	            	 }	 
	            	 
	             } else if(eventType == XmlPullParser.END_TAG) {	            	 
	            	 String eTag = xpp3.getName();
	            	 // An entity is stored only when its score_info closes. For example, three
	            	 // score_info blocks give a list of three with seq 1, 2 and 3; a score with no
	            	 // closing score_info is dropped.
	            	 if(eTag.equals("score_info")){
	            		 returnEntity.add(resultInfo);
	            		 resultInfo = null;
	            	 }
	             } else if(eventType == XmlPullParser.END_DOCUMENT) {
	            	 
	             } else if(eventType == XmlPullParser.TEXT) {
	            	 
	             }

	          // Advancing here after nextText moves past the element just read, so no text event
	          // is handled twice.
	          eventType = xpp3.next();
	          
	          }	  
		} catch (Exception re){
			throw new Exception("?\ufffd\ud2b8?\ufffd\ud06c ?\ufffd\ud0dc\ufffd?\ubd88\uc548???\ufffd\ub2c8??");
		}finally{
			// Close runs on success and failure alike. Any exception from it, including when is
			// was never set, is discarded so the result or the earlier exception goes through
			// unchanged.
			try{ is.close(); }catch(Exception ig){}			
		}
		
		return returnEntity;
		
	}
	
	/**
	 * Sends one score for the user and returns true only when the server confirms it. The score is
	 * converted with String.valueOf before encoding, so it is sent as its decimal text.
	 */
	public boolean setScore(String appId,String userid, int score, Context con) throws Exception{		
		XmlPullParserFactory factory = null;
		XmlPullParser xpp3 = null;
		URL url = null; 
		InputStream is = null;
		HttpURLConnection urlConnection = null;
		String xml_url = "http://" + scoreServer() + "/score/controller?do=SCORE_INSERT_ACTION&appid=";
		String query = URLEncoder.encode(
				EncryptDecrypt.getInstance().exec(
						"e",
						appId,
						con
				)
				, "UTF-8"
		);
		xml_url += query;		
		query = URLEncoder.encode(
				EncryptDecrypt.getInstance().exec(
						"e",
						appId,
						con
				)
				, "UTF-8"
		);
		xml_url += "&name="+query;	
		
		query = URLEncoder.encode(
				EncryptDecrypt.getInstance().exec(
						"e",
						String.valueOf(score),
						con
				)
				, "UTF-8"
		);
		xml_url += "&score="+query;	
		
		query = URLEncoder.encode(
				EncryptDecrypt.getInstance().exec(
						"e",
						userid,
						con
				)
				, "UTF-8"
		);
		xml_url += "&phoneNo="+query;
		// Stays false unless a SUCC reply is parsed, so an empty or unexpected XML body reads as
		// failure rather than an exception.
		boolean result = false;
		
		try{
			
			try {	
				factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(true);				
				xpp3 = factory.newPullParser();
				url = new URL(xml_url);
				
			} catch (Exception e) {
				throw new Exception("?\ufffd\ud2b8?\ufffd\ud06c ?\ufffd\ud0dc\ufffd?\ubd88\uc548???\ufffd\ub2c8??");
			}
		
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setConnectTimeout(5000);
			urlConnection.setReadTimeout(5000);			
			is = urlConnection.getInputStream();
			
			xpp3.setInput(is, "utf-8");
			int eventType = xpp3.getEventType();
			
	          while (eventType != XmlPullParser.END_DOCUMENT){

	        	  if(eventType == XmlPullParser.START_DOCUMENT) {

	        		  

	        	  } else if(eventType == XmlPullParser.START_TAG) {
	        		  
	        		  String sTag = xpp3.getName();
	        		  
	        		  // Only the exact text SUCC counts. With several score_result elements, any
	        		  // single SUCC makes the result true, and later ones never reset it.
	        		  if(sTag.equals("score_result")){
	        			  String re = xpp3.nextText();	        			  
	        			  if("SUCC".equals(re)) result = true;	        			  
	        		  }
	        		  
	        	  } else if(eventType == XmlPullParser.END_TAG) {	            	 

	        	  } else if(eventType == XmlPullParser.END_DOCUMENT) {

	        	  } else if(eventType == XmlPullParser.TEXT) {

	        	  }

	        	  eventType = xpp3.next();

	          }	  
		} catch (Exception re){
			throw new Exception("?\ufffd\ud2b8?\ufffd\ud06c ?\ufffd\ud0dc\ufffd?\ubd88\uc548???\ufffd\ub2c8??");
		}finally{
			try{ is.close(); }catch(Exception ig){}			
		}
		
		return result;
	}
	
	/**
	 * Asks the server whether the user is known for this app. It uses the same reply handling as
	 * setScore: true only on a score_result of SUCC, and an exception for any network or parse
	 * error.
	 */
	public boolean userExistCheck(String appId, String userid, Context con) throws Exception{
		XmlPullParserFactory factory = null;
		XmlPullParser xpp3 = null;
		URL url = null; 
		InputStream is = null;
		HttpURLConnection urlConnection = null;
		String xml_url = "http://" + scoreServer() + "/score/controller?do=USER_CHECK_ACTION&appid=";
		String query = URLEncoder.encode(
				EncryptDecrypt.getInstance().exec(
						"e",
						appId,
						con
				)
				, "UTF-8"
		);
		xml_url += query;
		
		query = URLEncoder.encode(
				EncryptDecrypt.getInstance().exec(
						"e",
						userid,
						con
				)
				, "UTF-8"
		);
		xml_url += "&phoneNo="+query;
		boolean result = false;
		
		try{
			
			try {	
				factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(true);				
				xpp3 = factory.newPullParser();
				url = new URL(xml_url);
				
			} catch (Exception e) {
				throw new Exception("?\ufffd\ud2b8?\ufffd\ud06c ?\ufffd\ud0dc\ufffd?\ubd88\uc548???\ufffd\ub2c8??");
			}
		
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setConnectTimeout(5000);
			urlConnection.setReadTimeout(5000);			
			is = urlConnection.getInputStream();
			
			xpp3.setInput(is, "utf-8");
			int eventType = xpp3.getEventType();
			
	          while (eventType != XmlPullParser.END_DOCUMENT){

	        	  if(eventType == XmlPullParser.START_DOCUMENT) {

	        		  

	        	  } else if(eventType == XmlPullParser.START_TAG) {
	        		  
	        		  String sTag = xpp3.getName();
	        		  
	        		  if(sTag.equals("score_result")){
	        			  String re = xpp3.nextText();	        			  
	        			  if("SUCC".equals(re)) result = true;	        			  
	        		  }
	        		  
	        	  } else if(eventType == XmlPullParser.END_TAG) {	            	 

	        	  } else if(eventType == XmlPullParser.END_DOCUMENT) {

	        	  } else if(eventType == XmlPullParser.TEXT) {

	        	  }

	        	  eventType = xpp3.next();

	          }	  
		} catch (Exception re){
			throw new Exception("?\ufffd\ud2b8?\ufffd\ud06c ?\ufffd\ud0dc\ufffd?\ubd88\uc548???\ufffd\ub2c8??");
		}finally{
			try{ is.close(); }catch(Exception ig){}			
		}
		
		return result;
	}
	
	/**
	 * Registers a nickname for the user under this app, sending appid, name and phoneNo, and
	 * returns true only on a SUCC score_result.
	 */
	public boolean setUserInfo(String appId, String userid, String nickName, Context con) throws Exception{
		XmlPullParserFactory factory = null;
		XmlPullParser xpp3 = null;
		URL url = null; 
		InputStream is = null;
		HttpURLConnection urlConnection = null;
		String xml_url = "http://" + scoreServer() + "/score/controller?do=USER_INSERT_ACTION&appid=";
		String query = URLEncoder.encode(
				EncryptDecrypt.getInstance().exec(
						"e",
						appId,
						con
				)
				, "UTF-8"
		);
		xml_url += query;
		
		query = URLEncoder.encode(
				EncryptDecrypt.getInstance().exec(
						"e",
						nickName,
						con
				)
				, "UTF-8"
		);
		xml_url += "&name="+query;	
		
		query = URLEncoder.encode(
				EncryptDecrypt.getInstance().exec(
						"e",
						userid,
						con
				)
				, "UTF-8"
		);
		xml_url += "&phoneNo="+query;
		boolean result = false;
		
		try{
			
			try {	
				factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(true);				
				xpp3 = factory.newPullParser();
				url = new URL(xml_url);
				
			} catch (Exception e) {
				throw new Exception("?\ufffd\ud2b8?\ufffd\ud06c ?\ufffd\ud0dc\ufffd?\ubd88\uc548???\ufffd\ub2c8??");
			}
		
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setConnectTimeout(5000);
			urlConnection.setReadTimeout(5000);			
			is = urlConnection.getInputStream();
			
			xpp3.setInput(is, "utf-8");
			int eventType = xpp3.getEventType();
	
	          while (eventType != XmlPullParser.END_DOCUMENT){

	        	  if(eventType == XmlPullParser.START_DOCUMENT) {

	        		  

	        	  } else if(eventType == XmlPullParser.START_TAG) {
	        		  
	        		  String sTag = xpp3.getName();
	        		  
	        		  if(sTag.equals("score_result")){
	        			  String re = xpp3.nextText();	        			  
	        			  if("SUCC".equals(re)) result = true;	        			  
	        		  }
	        		  
	        	  } else if(eventType == XmlPullParser.END_TAG) {	            	 

	        	  } else if(eventType == XmlPullParser.END_DOCUMENT) {

	        	  } else if(eventType == XmlPullParser.TEXT) {

	        	  }

	        	  eventType = xpp3.next();

	          }	  
		} catch (Exception re){
			throw new Exception("?\ufffd\ud2b8?\ufffd\ud06c ?\ufffd\ud0dc\ufffd?\ubd88\uc548???\ufffd\ub2c8??");
		}finally{
			try{ is.close(); }catch(Exception ig){}			
		}
		
		return result;
	}
	
	/**
	 * Fetches the user's own score entries. Unlike getScoreList, seq comes from the server,
	 * timeouts are 3000 ms, and setup or parse exceptions are rethrown as they are instead of
	 * being wrapped.
	 */
	public ArrayList<ScoreEntity> getMyScoreList(String appId, String userid, Context con) throws Exception{
		XmlPullParserFactory factory = null;
		XmlPullParser xpp3 = null;
		URL url = null; 
		InputStream is = null;
		HttpURLConnection urlConnection = null;
		String xml_url = "http://" + scoreServer() + "/score/controller?do=MY_SCORE_LIST_ACTION&appid=";
		String query = URLEncoder.encode(
				EncryptDecrypt.getInstance().exec(
						"e",
						appId,
						con
				)
				, "UTF-8"
		);
		xml_url += query;

		query = URLEncoder.encode(
				EncryptDecrypt.getInstance().exec(
						"e",
						userid,
						con
				)
				, "UTF-8"
		);
		xml_url += "&phoneNo="+query;
		
		
		ArrayList<ScoreEntity> returnEntity = new ArrayList<ScoreEntity>();
		
		try{
			
			ScoreEntity resultInfo = null;
			try {	
				factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(true);
				xpp3 = factory.newPullParser();
				url = new URL(xml_url);
				
			} catch (Exception e) {
				// Rethrows the original exception so the caller keeps its type and cause.
				throw e;
			}
		
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setConnectTimeout(3000);
			urlConnection.setReadTimeout(3000);
			// Reading the status first means any non-200 reply fails with the fixed message before
			// the body is parsed.
			int responseCode = urlConnection.getResponseCode();
			if(responseCode != HttpURLConnection.HTTP_OK){
				throw new Exception("?\ufffd\ud2b8?\ufffd\ud06c ?\ufffd\ud0dc\ufffd?\ubd88\uc548???\ufffd\ub2c8??");
			}
			is = urlConnection.getInputStream();
			
			xpp3.setInput(is, "utf-8");
			int eventType = xpp3.getEventType();
			
			
	          while (eventType != XmlPullParser.END_DOCUMENT){
	             if(eventType == XmlPullParser.START_DOCUMENT) {

	             } else if(eventType == XmlPullParser.START_TAG) {
	            	 String sTag = xpp3.getName();
	            	 // Here seq, not score, opens a new entity, so the server must send seq first
	            	 // in each score_info for the following setters to have an object.
	            	 if(sTag.equals("seq")){	
	            		 resultInfo = new ScoreEntity();
	            		 String tmp = xpp3.nextText();
	            		 // The literal text null leaves seq at the ScoreEntity default. Other
	            		 // non-numeric text makes parseInt throw, and that exception reaches the
	            		 // caller through the rethrow below.
	            		 if(!("null".equals(tmp) || tmp == null)){
	            			 resultInfo.setSeq(Integer.parseInt(tmp));
	            		 }
	            	 }	            	 	            	 
	            	 if(sTag.equals("score")){
	            		 resultInfo.setScore(xpp3.nextText());
	            	 }
	            	 
	            	 if(sTag.equals("user_id")){
	            		 resultInfo.setUser_id(xpp3.nextText());
	            	 }
	            	 if(sTag.equals("user_name")){
	            		 resultInfo.setUser_name(xpp3.nextText());
	            	 }	 
	            	 
	             } else if(eventType == XmlPullParser.END_TAG) {	            	 
	            	 String eTag = xpp3.getName();
	            	 if(eTag.equals("score_info")){
	            		 returnEntity.add(resultInfo);
	            		 resultInfo = null;
	            	 }
	             } else if(eventType == XmlPullParser.END_DOCUMENT) {
	            	 
	             } else if(eventType == XmlPullParser.TEXT) {
	            	 
	             }

	          eventType = xpp3.next();
	          
	          }	  
		} catch (Exception re){
			// Passes through both the fixed-message exception from the status check and any I/O or
			// parser exception unchanged.
			throw re;
		}finally{
			try{ is.close(); }catch(Exception ig){}
		}
		
		return returnEntity;
		
	}

}
