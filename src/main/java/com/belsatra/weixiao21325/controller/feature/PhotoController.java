/*
 * Singleton that starts photo, album, class-circle and member requests and turns the JSON replies
 * into typed results. Each public method passes its parameters to the API client together with a
 * success listener and, in most cases, an error listener, both built from this controller and the
 * caller's callback. Listeners in this package, such as AlbumListResponseListener, call back into
 * the parse methods or dispatchCallback. The parse methods share one pattern: on a success status
 * they may save the raw body to LocalCache and then send the entity parsed from the message part.
 * On any other status they send the whole body as a ResultEntity.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.network.ApiClient;
import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.AlbumListEntity;
import com.belsatra.weixiao21325.model.jentity.ClassCircleItemEntity;
import com.belsatra.weixiao21325.model.jentity.ClassPhotosListEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import org.json.JSONObject;

public class PhotoController extends BaseRequestHelper {
	
	/**
	 * Creates the controller on the first call and returns that same instance on later calls.
	 */
	public static PhotoController getInstance() {
		if (instance == null) instance = new PhotoController();
		return instance;
	}
	
	/**
	 * userId is handed to AlbumListResponseListener for caching. With userId 0 a successful list
	 * is also saved to LocalCache. With userId 7 it is only parsed and returned.
	 */
	public void fetchAlbumList(long classId, int userId, int kindoId, long timestamp, final ResultCallback callback) {
		apiClient.getAlbumList(classId, userId, kindoId, timestamp,
								new AlbumListResponseListener(this, userId, callback),
								new CachedPageListener(this, userId, callback));
	}
	
	/**
	 * Sends classId and appKey to apiClient.createAlbum, and also gives appKey to the success
	 * listener.
	 */
	public void fetchClassPhotos(long classId, String appKey, final ResultCallback callback) {
		apiClient.createAlbum(classId, appKey,
								new AlbumCreateListener(this, appKey, callback),
								new VolleyErrorHandler(this, callback));
	}
	
	/**
	 * offsetId is given to both listeners along with the request.
	 */
	public void fetchPhotoIds(long albumId, int offsetId, int count, final ResultCallback callback) {
		apiClient.getPhotoIds(albumId, offsetId, count,
								new PhotoPageJsonListener(this, offsetId, callback),
								new PhotoPageErrorListener(this, offsetId, callback));
	}
	
	
	
	public void fetchPhotoComments(long classId, long albumId, int offsetId, int count, final ResultCallback callback) {
		apiClient.getPhotoComments(classId, albumId, offsetId, count,
									new ClassPhotoAlbumJsonListener(this, callback),
									new VolleyErrorNotifier(this, callback));
	}
	
	public void fetchAlbumPhotos(final long classId, final long albumId, final String order, final String direction, final ResultCallback callback) {
		apiClient.getAlbumPhotos(classId, albumId, order, direction,
									new ResultJsonHandler(this, callback),
									new PhotoControllerErrorListener(this, callback));
	}
	
	/**
	 * Registers only a success listener, unlike most methods here, which also pass an error
	 * listener.
	 */
	public void submitComment(long classId, long albumId, String message, String photoList, final ResultCallback callback) {
		apiClient.postComment(classId, albumId, message, photoList,
				new ResultStringListener2(this, callback));
	}
	
	public void fetchComments(long classId, long albumId, String photoId, final ResultCallback callback) {
		apiClient.getComments(classId, albumId, photoId,
				new ResultJsonListener(this, callback),
				new EmptyErrorListener(this, callback));
	}
	
	public void submitPhotoLike(long classId, long albumId, String actionType, final ResultCallback callback) {
		apiClient.postPhotoLike(classId, albumId, actionType,
								new ResultJsonForwarder(this, callback),
								new EmptyErrorForwarder(this, callback));
	}
	
	public void fetchLikes(long classId, long albumId, final ResultCallback callback) {
		apiClient.getLikes(classId, albumId,
				new ResultJsonNotifier(this, callback),
				new ClassErrorListener2(this, callback));

	}
	
	/**
	 * Like submitComment, only a success listener is passed; picUrls is handed over as the array
	 * given.
	 */
	public void publishClassCircle(long classid, String message, String[] picUrls, long locTimestamp, String location, String kindoId, final ResultCallback callback) {
		apiClient.publishCircle(classid, message, picUrls, locTimestamp, location, kindoId,
				new StringResultListener(this, callback));
	}
	
	/**
	 * This method and the next five reach the client through ApiClient.getInstance() instead of
	 * the inherited apiClient field.
	 */
	public void fetchAlbumDetail(String kindoId, final ResultCallback callback) {
		ApiClient.getInstance().getAlbumDetail(kindoId,
				 				new JsonResultDispatcher(this, callback),
				 				new ErrorDispatcher(this, callback));
	}
	
	public void fetchAlbumStatus(String kindoId, final ResultCallback callback) {
		ApiClient.getInstance().getAlbumStatus(kindoId,
												new ResultDispatcher(this, callback),
												new ErrorResponder(this, callback));
	}
	
	public void fetchClassMembers(long classId, final ResultCallback callback) {
		ApiClient.getInstance().getClassMembers(classId,
						new NullableJsonListener(this, callback),
						new VolleyErrorResponder(this, callback));
	}
	
	public void fetchClassInfo(long classId, final ResultCallback callback) {
		ApiClient.getInstance().getClassInfo(classId,
												new NullableJsonDispatcher(this, callback),
												new EmptyErrorResponder(this, callback));
	}
	
	public void updatePhotoInfo(long classId, String photoId, String message, final ResultCallback callback) {
		ApiClient.getInstance().updatePhotoInfo(classId, photoId, message,
												new ClassReplyJsonListener(this, callback),
												new EmptyErrorHandler(this, callback));
	}
	
	/**
	 * AlbumTimedJsonListener takes (id, type) while ClassCircleItemListener takes (type, from,
	 * id), so keep each constructor's argument order when editing.
	 */
	public void fetchCircleItem(final long id, final int type, final int from, final ResultCallback callback) {
		ApiClient.getInstance().getCircleItem(id, type, from,
							new AlbumTimedJsonListener(this, id, type, callback),
							new ClassCircleItemListener(this, type, from, id, callback));
	}
	
	/**
	 * like, unlike, deleteReply and move reuse the listener pairs of submitPhotoLike, fetchLikes,
	 * fetchAlbumDetail and fetchAlbumStatus, so their replies are handled the same way.
	 */
	public void like(long id, final ResultCallback callback) {
		apiClient.likeCircle(id, new ResultJsonForwarder(this, callback), new EmptyErrorForwarder(this, callback));
	}
	
	public void unlike(long id, final ResultCallback callback) {
		apiClient.unlikeCircle(id, new ResultJsonNotifier(this, callback), new ClassErrorListener2(this, callback));
	}
	
	public void deleteReply(String id, final ResultCallback callback) {
		apiClient.deleteCircleItem(id, new JsonResultDispatcher(this, callback), new ErrorDispatcher(this, callback));
	}
	
	public void move(long classId, long albumId, String pids, final ResultCallback callback) {
		apiClient.moveSchoolPhotos(classId, albumId, pids, new ResultDispatcher(this, callback), new ErrorResponder(this, callback));
	}
	
	/**
	 * response must be non-null, since toString is called on it first. On success the body is
	 * cached with flag type > 0 ? 1 : 0 and the id narrowed to int, which keeps its low 32 bits.
	 * For example, type 3 with id 42 is saved with 1 and 42, and type 0 is saved with 0.
	 */
	final void parseCircleItem(JSONObject response, long id, int type, ResultCallback midCallback) {
		if (isSuccess(response.toString())) {
			// 成功时按 id 写入本地缓存
			LocalCache.getInstance().saveItem(response.toString(),
					38,
					type > 0 ? 1 : 0, (int) id);
			ClassCircleItemEntity result = JsonUtils.fromJson(getMessage(response.toString()), ClassCircleItemEntity.class);
			dispatchCallback(midCallback, result);
		} else {
			ResultEntity result = JsonUtils.fromJson(response.toString(), ResultEntity.class);
			dispatchCallback(midCallback, result);
		}
	}


	/**
	 * The body arrives as a String, so toString returns it unchanged. A null body sends null. A
	 * success sends an AlbumListEntity from the message part. Any other status sends a
	 * ResultEntity.
	 */
	final void parseAlbumList(int userId, String response, ResultCallback midCallback) {
		if (response != null) {
			if (isSuccess(response.toString())) {
				// 仅在 userId 为 0 时写入本地缓存
				if (userId == 0) LocalCache.getInstance().save(response.toString(), 36, 0);
				AlbumListEntity result = JsonUtils.fromJson(getMessage(response.toString()), AlbumListEntity.class);
				dispatchCallback(midCallback, result);
			} else {
				ResultEntity result = JsonUtils.fromJson(response.toString(), ResultEntity.class);
				dispatchCallback(midCallback, result);
			}
		} else {
			dispatchCallback(midCallback, null);
		}
	}
	/**
	 * Same flow as parseAlbumList but yields ClassPhotosListEntity. For example, offsetId 20 is
	 * parsed and sent without being saved to LocalCache.
	 */
	final void parseClassPhotos(int offsetId, String response, ResultCallback midCallback) {
		if (response != null) {
			if (isSuccess(response.toString())) {
				// 第一页数据写入本地缓存
				if (offsetId == 0) LocalCache.getInstance().save(response.toString(), 37, 0);
				ClassPhotosListEntity result = JsonUtils.fromJson(getMessage(response.toString()), ClassPhotosListEntity.class);
				dispatchCallback(midCallback, result);
			} else {
				ResultEntity result = JsonUtils.fromJson(response.toString(), ResultEntity.class);
				dispatchCallback(midCallback, result);
			}
		} else {
			dispatchCallback(midCallback, null);
		}
	}
	

	/**
	 * Holds the instance returned by getInstance; it is null until the first call.
	 */
	private static PhotoController instance;
}
