/*
 * Stores small files in the app's private files directory and reads one back as a Gson-decoded
 * object on an RxJava Flowable. readCache reads the whole file through readFileText and emits one
 * decoded object, or completes with nothing when the text is empty. It then applies
 * nonNullTransformer and IoMainTransformer, so the read runs on the io scheduler and results
 * arrive on the main thread. writeFile and deleteFile cover the write side, and replaceFile runs
 * them in that order.
 */
package com.brivetor.libmain.delegate;

import android.content.Context;
import android.text.TextUtils;

import app.util.Logger;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

import com.google.gson.Gson;
import com.brivetor.common.bean.NetError;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 是否使用缓存的逻辑
 */
public class FileCache {

	/**
	 * Turns a null item into a NetError with code 3 and passes any other item through unchanged as
	 * a one-item Flowable.
	 */
	public static <T> FlowableTransformer<T, T> nonNullTransformer() {
		return upstream -> upstream.flatMap(t -> {
			if (t == null) {
				return Flowable.<T>error(new NetError("返回数据为空", 3));
			} else {
				return Flowable.just(t);
			}
		});
	}

	public static <T> FlowableTransformer<T, T> ioMainTransformer() {
		return new IoMainTransformer();
	}

	/**
	 * Returns the whole file as text, or an empty string when the file does not exist, because
	 * that exception is swallowed. Other read errors are printed, and the text read so far is
	 * returned. The reader uses the platform default charset and a 20-char buffer, so a 45-char
	 * file is read as 20, 20 and 5 chars before read returns -1.
	 */
	public static String readFileText(Context context, String fileName) {
		FileInputStream in = null;
		StringBuilder sb = new StringBuilder();
		try {
			in = context.openFileInput(fileName);
			InputStreamReader reader = new InputStreamReader(in);
			char[] buffer = new char[20];
			int length = reader.read(buffer);
			while (length != -1) {
				sb.append(new String(buffer, 0, length));
				length = reader.read(buffer);
			}
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return sb.toString();
	}

	public static <T> Flowable<T> readCache(final Context context, final String fileName, final Class<T> clz) {
		Flowable<T> flowable = Flowable.create(emitter -> {
			String text = readFileText(context, fileName);
			// An empty string covers both a missing file and an empty one, so either counts as a
			// cache miss and the Flowable completes without an item.
			if (!TextUtils.isEmpty(text)) {
				Logger.info("==>", "read from cache" + fileName);
				emitter.onNext(new Gson().fromJson(text, clz));
				emitter.onComplete();
			} else {
				Logger.info("==>", "cache empty" + fileName);
				emitter.onComplete();
			}
		}, BackpressureStrategy.BUFFER);
		return flowable.compose(FileCache.<T>nonNullTransformer())
				.compose(FileCache.<T>ioMainTransformer());
	}

	public static void deleteFile(final Context context, String fileName) {
		File file = context.getFileStreamPath(fileName);
		if (file != null) {
			if (!file.delete()) {
				Logger.error("PrivateStoreDelegate", "delete file fail ->" + fileName);
			}
		}
	}

	public static void writeFile(Context context, String fileName, byte[] data) {
		FileOutputStream out = null;
		try {
			out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			out.flush();
			out.write(data);
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void replaceFile(Context context, String fileName, byte[] data) {
		deleteFile(context, fileName);
		writeFile(context, fileName, data);
	}
}
