package com.belsatra.weixiao21325.controller.feature;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.jentity.SchoolAlbumsEntity;

import org.json.JSONObject;

/**
 * School albums: lists the school and class albums, pages an album's photos, creates, renames and
 * deletes albums, and adds, deletes and moves photos. A class id of 0 stands for the school.
 */
public class AlbumController extends BaseController {
	private static AlbumController instance;

	public static AlbumController getInstance() {
		if (instance == null) {
			instance = new AlbumController();
		}
		return instance;
	}

	/**
	 * Hands the callback a SchoolAlbumsEntity (school group and class group), a ResultEntity when
	 * the server refuses, or null.
	 */
	public void getAlbums(long schoolId, final ResultCallback callback) {
		apiClient.getSchoolAlbums(schoolId, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// A null reply gives null, the same as a network error, so the caller treats both
				// as failure.
				if (response == null) {
					dispatchCallback(callback, null);
				} else if (isSuccess(response.toString())) {
					// On success only the message part is parsed. On refusal the whole reply
					// becomes a ResultEntity, so the caller can show the server's text.
					dispatchCallback(callback, JsonUtils.fromJson(getMessage(response.toString()), SchoolAlbumsEntity.class));
				} else {
					dispatchCallback(callback, JsonUtils.fromJson(response.toString(), ResultEntity.class));
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dispatchCallback(callback, null);
			}
		});
	}

	public void createAlbum(long classId, String title, ResultCallback callback) {
		// classId 0 creates a school album rather than a class album.
		apiClient.createSchoolAlbum(classId, title,
				new NewSchoolAlbumResultListener(this, callback),
				new NewSchoolAlbumErrorListener(this, callback));
	}

	/**
	 * One page of albums from offset start; albumId names an album to leave out (the one photos
	 * are moved from), 0 for none.
	 */
	public void loadAlbumList(long classId, int start, int size, long albumId, ResultCallback callback) {
		// start is an offset, not a page number: the second page of 20 starts at 20.
		apiClient.getSchoolAlbumList(classId, start, size, albumId,
				new AlbumListListener(this, callback),
				new AlbumListErrorListener(this, callback));
	}

	public void getAlbumDetails(long classId, long albumId, int start, int size, ResultCallback callback) {
		// getAlbumDetails and getManagePhotos make the same server call and differ only in their
		// listeners, so their callbacks may receive different entities.
		apiClient.getSchoolAlbumPhotos(classId, albumId, start, size,
				new SchoolAlbumDetailsListener(this, callback),
				new SchoolAlbumDetailsErrorListener(this, callback));
	}

	public void getManagePhotos(long classId, long albumId, int start, int size, ResultCallback callback) {
		apiClient.getSchoolAlbumPhotos(classId, albumId, start, size,
				new AlbumDetailsMoreListener(this, callback),
				new AlbumDetailsErrorListener(this, callback));
	}

	/**
	 * All photos of one class's albums.
	 */
	public void loadAllAlbumDetails(long classId, ResultCallback callback) {
		apiClient.getClassAlbumPhotos(classId,
				new ClassAllAlbumDetailsListListener(this, callback),
				new ClassAllAlbumDetailsErrorListener(this, callback));
	}

	public void updateAlbum(long classId, long albumId, String title, String note, ResultCallback callback) {
		// Each of the change calls below uses its own listener pair. What a caller's callback
		// receives follows that listener, so swapping one changes the value callers get.
		apiClient.updateSchoolAlbum(classId, albumId, title, note,
				new ResultEntityListener(this, callback),
				new ResultEntityErrorListener(this, callback));
	}

	public void deleteAlbum(long classId, long albumId, ResultCallback callback) {
		apiClient.deleteSchoolAlbum(classId, albumId,
				new ResultOnlyListener(this, callback),
				new ResultOnlyErrorListener(this, callback));
	}

	/**
	 * photoIds is the comma-separated list of the selected photo ids.
	 */
	public void deletePhotos(long classId, long albumId, String photoIds, ResultCallback callback) {
		// photoIds example: "12,15,31".
		apiClient.deleteSchoolPhotos(classId, albumId, photoIds,
				new ResultPlainListener(this, callback),
				new StringErrorListener(this, callback));
	}

	/**
	 * Moves the photos (comma-separated ids) into the album toAlbumId.
	 */
	public void movePhotos(long classId, long toAlbumId, String photoIds, ResultCallback callback) {
		// movePhotos and addPhotos share one listener pair, so callers of both get the same kind
		// of result.
		apiClient.moveSchoolPhotos(classId, toAlbumId, photoIds,
				new ResultReplyListener(this, callback),
				new ResultReplyErrorListener(this, callback));
	}

	/**
	 * Adds the uploaded pictures (their urls) to the album.
	 */
	public void addPhotos(long classId, String content, String[] pics, long albumId, String location, String type, ResultCallback callback) {
		apiClient.addSchoolPhotos(classId, content, pics, albumId, location, type,
				new ResultReplyListener(this, callback),
				new ResultReplyErrorListener(this, callback));
	}
}
