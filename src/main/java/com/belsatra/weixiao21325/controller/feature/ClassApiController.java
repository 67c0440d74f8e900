package com.belsatra.weixiao21325.controller.feature;

import android.util.Base64;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatra.weixiao21325.MainApplication;
import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.AvatarEntity;
import com.belsatra.weixiao21325.model.jentity.CheckInTeachersEntity;
import com.belsatra.weixiao21325.model.jentity.ClassFragmentEntityV3;
import com.belsatra.weixiao21325.model.jentity.ClassMasterEntity;
import com.belsatra.weixiao21325.model.jentity.ClassMemberManagementEntity;
import com.belsatra.weixiao21325.model.jentity.ClassMessageEntity;
import com.belsatra.weixiao21325.model.jentity.ClassPreviewNewsEntity;
import com.belsatra.weixiao21325.model.jentity.ClassSettingEntity;
import com.belsatra.weixiao21325.model.jentity.HomeworkCompletionEntity;
import com.belsatra.weixiao21325.model.jentity.HomeworkContentEntity;
import com.belsatra.weixiao21325.model.jentity.MyClassListEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Class space: the class page (profile, modules, photos, news), quitting the class, members and
 * class masters, the class settings (name, intro, avatar) and homework completion.
 */
public class ClassApiController extends BaseController {
	private static ClassApiController instance;

	/**
	 * Created on first use and then shared by every caller. No lock guards the null check.
	 */
	public static ClassApiController getInstance() {
		if (instance == null) {
			instance = new ClassApiController();
		}
		return instance;
	}

	/**
	 * Hands the callback a ClassFragmentEntityV3, a ResultEntity when refused, or null.
	 */
	public void getClassDetail(long classId, final ResultCallback callback) {
		apiClient.getClassDetail(classId,
				new EntityListener(callback, ClassFragmentEntityV3.class),
				new ClassErrorListener(this, callback));
	}

	/**
	 * One page of class news from offset start: a ClassPreviewNewsEntity, a ResultEntity or null.
	 */
	public void getClassNews(String classId, int start, int size, final ResultCallback callback) {
		apiClient.getClassNews(classId, start, size,
				new EntityListener(callback, ClassPreviewNewsEntity.class),
				new CircleErrorListener(this, callback));
	}

	/**
	 * A parent leaves the class together with the bound child; the callback gets a
	 * ParentQuitClassEntity.
	 */
	public void getChildClassMembers(long userId, long classId, ResultCallback callback) {
		apiClient.parentQuitClass(userId, classId,
				new ParentQuitResponseListener(this, callback),
				new QuitErrorListener(this, callback));
	}

	/**
	 * The signed-in member leaves the class; the callback gets a ResultEntity.
	 */
	public void getClassMembers(long classId, ResultCallback callback) {
		apiClient.quitClass(classId,
				new ResultSyncResponseListener(this, callback),
				new MemberErrorListener(this, callback));
	}

	public void kickOutMember(long classId, long userId, long memberUid, ResultCallback callback) {
		apiClient.kickOutMember(classId, userId, memberUid,
				new ResultEntityResponseListener(this, callback),
				new ResultEntityErrorListener2(this, callback));
	}

	/**
	 * role 1 makes the member a class master, 2 takes the role away.
	 */
	public void changeClassMaster(int role, long classId, long uid, long memberUid, ResultCallback callback) {
		apiClient.changeClassMaster(role, classId, uid, memberUid,
				new ResultResponseListener2(this, callback),
				new ResultErrorListener2(this, callback));
	}

	public void deleteReply(String replyId, ResultCallback callback) {
		apiClient.deleteNoticeReply(replyId,
				new ResultOnlyResponseListener(this, callback),
				new ApiErrorListener(this, callback));
	}

	/**
	 * The students of one homework task in one completion state.
	 */
	public void fetchCompletion(long taskId, long classId, int state, final HttpRequestHandler<ArrayList<HomeworkCompletionEntity>> handler) {
		ResultCallback callback = new ResultCallback() {
			@SuppressWarnings("unchecked")
			@Override
			public void onCallback(Object data) {
				// Any null result, whatever its cause, is reported as the generic
				// network-or-server error with code -1, since no HTTP status reaches this
				// callback.
				if (data != null) {
					handler.onSuccess((ArrayList<HomeworkCompletionEntity>) data);
				} else {
					handler.fail(MainApplication.getContext().getString(R.string.network_or_server_error), -1);
				}
			}
		};
		apiClient.getHomeworkCompletion(taskId, classId, state,
				new HomeworkListResponseListener(this, callback),
				new HomeworkErrorListener(this, callback));
	}

	/**
	 * Reminds the students of the task who are in that state.
	 */
	public void remind(long taskId, long classId, int state, HttpRequestHandler<String> handler) {
		apiClient.remindHomework(taskId, classId, state,
				new HandlerListener<String>(handler, String.class), new HandlerErrorListener(handler));
	}

	public void updateIntro(long classId, long uid, String note, HttpRequestHandler<String> handler) {
		apiClient.updateClassIntro(classId, uid, note,
				new HandlerListener<String>(handler, String.class), new HandlerErrorListener(handler));
	}

	public void updateName(long classId, String name, HttpRequestHandler<String> handler) {
		apiClient.updateClassName(classId, name,
				new HandlerListener<String>(handler, String.class), new HandlerErrorListener(handler));
	}

	public void fetchClassDetail(long classId, long uid, HttpRequestHandler<ClassSettingEntity> handler) {
		apiClient.getClassSetting(classId, uid,
				new HandlerListener<ClassSettingEntity>(handler, ClassSettingEntity.class), new HandlerErrorListener(handler));
	}

	/**
	 * Sends the picture file at avatarPath as the class avatar; the handler gets the new picture
	 * url.
	 */
	public void updateAvatar(long classId, long uid, String avatarPath, HttpRequestHandler<AvatarEntity> handler) {
		String avatar;
		try {
			// NO_WRAP keeps the Base64 text on one line, where DEFAULT would break it every 76
			// characters. The text is about 4/3 the file size: 3 MB of picture gives about 4 MB.
			avatar = Base64.encodeToString(readFile(avatarPath), Base64.NO_WRAP);
		} catch (IOException e) {
			// String.valueOf turns a null exception message into the text "null" instead of
			// passing null on. The code -1 is the same one used when no HTTP status exists.
			handler.fail(String.valueOf(e.getMessage()), -1);
			// Returning here means no request is sent, so the handler is called only once.
			return;
		}
		apiClient.updateClassAvatar(classId, uid, avatar,
				new HandlerListener<AvatarEntity>(handler, AvatarEntity.class), new HandlerErrorListener(handler));
	}

	private static byte[] readFile(String path) throws IOException {
		// The stream is opened before the try, so a missing file throws with no stream to close.
		InputStream in = new FileInputStream(path);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Reads may return fewer bytes than the buffer holds, so only count bytes are written.
			// A 20,000-byte file typically takes reads of 8192, 8192 and 3616.
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			return out.toByteArray();
		} finally {
			// Closes the stream both after the return value is built and when a read throws.
			in.close();
		}
	}

	/**
	 * One page of the class's homework from offset start: an ArrayList of HomeworkContentEntity, a
	 * ResultEntity when refused, or null.
	 */
	public void getHomeworkList(long classId, int start, int size, ResultCallback callback) {
		// The anonymous TypeToken keeps the element type, so Gson builds HomeworkContentEntity
		// items rather than untyped maps.
		apiClient.getHomeworkList(classId, start, size,
				new EntityListener(callback, new TypeToken<ArrayList<HomeworkContentEntity>>() {
				}.getType()),
				new HomeworkErrorListener(this, callback));
	}

	/**
	 * One homework with its text and completion counts: a HomeworkContentEntity, a ResultEntity or
	 * null.
	 */
	public void getHomeworkContent(long taskId, long classId, ResultCallback callback) {
		apiClient.getHomeworkContent(taskId, classId,
				new HomeworkContentResponseListener(this, callback),
				new HomeworkErrorListener(this, callback));
	}

	public void deleteHomework(long taskId, long classId, ResultCallback callback) {
		apiClient.deleteHomework(taskId, classId,
				new ResultEntityResponseListener(this, callback),
				new ApiErrorListener(this, callback));
	}

	/**
	 * The other classes of the user's school: a MyClassListEntity, a ResultEntity or null.
	 */
	public void getSchoolClasses(ResultCallback callback) {
		apiClient.getSchoolClasses(new EntityListener(callback, MyClassListEntity.class),
				new ApiErrorListener(this, callback));
	}

	/**
	 * Moves the family (the user, the child and everyone bound to the child) from class classId to
	 * toClassId: a ResultEntity, or null.
	 */
	public void transferFamilyClass(long classId, long toClassId, ResultCallback callback) {
		apiClient.transferFamilyClass(classId, toClassId,
				new ResultEntityResponseListener(this, callback),
				new ApiErrorListener(this, callback));
	}

	/**
	 * The requests to join the class: an ArrayList of ClassMessageEntity, a ResultEntity or null.
	 */
	public void getJoinApplications(long classId, ResultCallback callback) {
		apiClient.getJoinApplications(classId,
				new EntityListener(callback, new TypeToken<ArrayList<ClassMessageEntity>>() {
				}.getType()),
				new ApiErrorListener(this, callback));
	}

	/**
	 * result 1 lets the applicant into the class, 2 turns the request down.
	 */
	public void processJoinApplication(long classId, long applicationId, int result, ResultCallback callback) {
		apiClient.processJoinApplication(classId, applicationId, result,
				new ResultEntityResponseListener(this, callback),
				new ApiErrorListener(this, callback));
	}

	/**
	 * The members of the class with their roles, as an ArrayList of ClassMemberManagementEntity
	 * (or a ResultEntity, or null).
	 */
	public void getManageMembers(long classId, ResultCallback callback) {
		// This is the same request as getClassMasters; only the element type the reply is parsed
		// into differs.
		apiClient.getClassMemberList(classId,
				new EntityListener(callback, new TypeToken<ArrayList<ClassMemberManagementEntity>>() {
				}.getType()),
				new MemberErrorListener(this, callback));
	}

	/**
	 * The members of the class for choosing its masters, as an ArrayList of ClassMasterEntity (or a
	 * ResultEntity, or null).
	 */
	public void getClassMasters(long classId, ResultCallback callback) {
		// The member list request of getManageMembers is reused here, with the reply parsed into
		// ClassMasterEntity instead.
		apiClient.getClassMemberList(classId,
				new EntityListener(callback, new TypeToken<ArrayList<ClassMasterEntity>>() {
				}.getType()),
				new MemberErrorListener(this, callback));
	}

	/**
	 * The classes of the signed-in user: a MyClassListEntity, a ResultEntity or null.
	 */
	public void getMyClassList(ResultCallback callback) {
		apiClient.getMyClassList(new EntityListener(callback, MyClassListEntity.class),
				new ClassErrorListener(this, callback));
	}

	/**
	 * The school's teachers with this month's check-ins (type 1) or late arrivals and early
	 * departures (any other type): an ArrayList of CheckInTeachersEntity, a ResultEntity or null.
	 */
	public void getCheckInTeachers(long classId, int type, ResultCallback callback) {
		apiClient.getCheckInTeachers(classId, type,
				new EntityListener(callback, new TypeToken<ArrayList<CheckInTeachersEntity>>() {
				}.getType()),
				new ClassErrorListener(this, callback));
	}

	/**
	 * The signed-in teacher's attendance of today: a CheckInTeachersEntity, a ResultEntity or null.
	 */
	public void getMyCheckIn(ResultCallback callback) {
		apiClient.getMyCheckIn(new EntityListener(callback, CheckInTeachersEntity.class),
				new ClassErrorListener(this, callback));
	}

	/**
	 * The signed-in teacher checks in now; the callback gets a ResultEntity or null.
	 */
	public void checkIn(ResultCallback callback) {
		apiClient.checkIn(new ResultEntityResponseListener(this, callback), new ApiErrorListener(this, callback));
	}

	/**
	 * Parses the message of a successful reply into the given entity; a refused reply is handed on
	 * whole as a ResultEntity.
	 */
	private class EntityListener implements Response.Listener<JSONObject> {
		private final ResultCallback callback;
		private final Type entityClass;

		EntityListener(ResultCallback callback, Type entityClass) {
			this.callback = callback;
			this.entityClass = entityClass;
		}

		@Override
		public void onResponse(JSONObject response) {
			// A null response reaches the callback as null, the same as a network error.
			if (response == null) {
				dispatchCallback(callback, null);
			} else if (isSuccess(response.toString())) {
				// entityClass may be a Class or a generic Type from a TypeToken, which is how list
				// replies get typed elements.
				dispatchCallback(callback, JsonUtils.fromJson(getMessage(response.toString()), entityClass));
			} else {
				dispatchCallback(callback, JsonUtils.fromJson(response.toString(), ResultEntity.class));
			}
		}
	}

	/**
	 * Gives a HttpRequestHandler the parsed message of a successful reply (a String message as it
	 * is), or the server's message on failure.
	 */
	private class HandlerListener<T> implements Response.Listener<JSONObject> {
		private final HttpRequestHandler<T> handler;
		private final Type type;

		HandlerListener(HttpRequestHandler<T> handler, Type type) {
			this.handler = handler;
			this.type = type;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onResponse(JSONObject response) {
			String content = response.toString();
			// The message is read before the success check. A failure therefore hands the server's
			// message text to fail, with code 0, which no HTTP status or the -1 local code uses.
			String message = getMessage(content);
			if (!isSuccess(content)) {
				handler.fail(message, 0);
			} else if (type == String.class) {
				handler.onSuccess((T) message);
			} else {
				handler.onSuccess((T) JsonUtils.fromJson(message, type));
			}
		}
	}

	private static class HandlerErrorListener implements Response.ErrorListener {
		private final HttpRequestHandler<?> handler;

		HandlerErrorListener(HttpRequestHandler<?> handler) {
			this.handler = handler;
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			// -1 when the error carries no HTTP response, as with a timeout or no connection.
			int code = error.networkResponse != null ? error.networkResponse.statusCode : -1;
			// Every network error gets the same text; only the code tells them apart.
			handler.fail(MainApplication.getContext().getString(R.string.network_or_server_error), code);
		}
	}
}
