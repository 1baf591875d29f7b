/*
 * Saves Java-serializable objects to files and reads them back with standard object streams. The
 * save overloads write a list or a single object to the given path. open and openBySingleObjects
 * read one back, returning null when the file does not exist. openLoginObjects reads through
 * LoginObjectInputStream, passing it two LoginItem class names. openFromAssets first copies the
 * named asset into the app's files directory if no copy exists there, then reads that copy. Write
 * errors and most read errors are logged and swallowed; the two single-object readers instead
 * rethrow any failure as ClassNotFoundException.
 */
package com.pingan.common.core.util;

import android.content.Context;

import com.pingan.common.core.log.ZNLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class saveOpenObjectUtils {
	
	/**
	 * Copies the asset to a file of the same name in the files directory, in chunks of at most 512
	 * bytes, until read reports no more data.
	 */
	private static void copyAssetToFile(Context context, String assetFileName) throws IOException {
		File fileToCopy = new File(context.getFilesDir().getAbsoluteFile()
				+ "/" + assetFileName);
		InputStream is = context.getResources().getAssets().open(assetFileName);
		FileOutputStream fos = new FileOutputStream(fileToCopy);
		int size;
		byte[] buffer = new byte[512];
		try {
			while ((size = is.read(buffer)) > 0) {
				fos.write(buffer, 0, size);
			}
			fos.flush();
		} catch (IOException e) {
			// A partial copy is removed, so the next open copies the asset again.
			fileToCopy.delete();
			throw e;
		} finally {
			fos.close();
			is.close();
		}
	}

	/**
	 * 保存文件到本地
	 */
	public static <T> void save(String fileName, List<T> list) {
		// Opening a FileOutputStream creates the file or truncates an existing one, so earlier
		// contents are replaced. A missing parent directory ends up as a logged
		// FileNotFoundException, and nothing is written.
		File file = new File(fileName);
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			fos = new FileOutputStream(file);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(list);
		} catch (FileNotFoundException e) {
			ZNLog.printStacktrace(e);
		} catch (IOException e) {
			ZNLog.printStacktrace(e);
		} finally {
			// Closing the ObjectOutputStream also closes fos, so the second close has nothing left
			// to do.
			if (null != fos) {
				try {
					if (null != oos) {
						oos.close();
					}
					fos.close();
				} catch (IOException e2) {
					ZNLog.printStacktrace(e2);
				}
			}
		}
	}
    
	/**
	 * Passing a List value whose static type is List selects the more specific List overload. Both
	 * overloads write the same stream format.
	 */
	public static <T> void save(String fileName, T t) {
		File file = new File(fileName);
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			fos = new FileOutputStream(file);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(t);
		} catch (FileNotFoundException e) {
			ZNLog.printStacktrace(e);
		} catch (IOException e) {
			ZNLog.printStacktrace(e);
		} finally {
			if (null != fos) {
				try {
					if (null != oos) {
						oos.close();
					}
					fos.close();
				} catch (IOException e2) {
					ZNLog.printStacktrace(e2);
				}
			}
		}
	}
 
 
	/**
	 * 打开一个List文件
	 */

	@SuppressWarnings("unchecked")
	public static <T> List<T> open(String fileName){
		File file = new File(fileName);
		// A missing file returns null, the same result as a failed read, so callers cannot tell
		// the two apart.
		if(!file.exists())
			return null;
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		List<T> list = null;
		try {
			fis = new FileInputStream(file);
			ois = new ObjectInputStream(fis);
			// The cast is unchecked because generics are erased. A stored list with other element
			// types only fails later, when an element is used.
			list = (List<T>) ois.readObject();
		} catch (FileNotFoundException e) {
			ZNLog.printStacktrace(e);
		} catch (IOException e) {
			ZNLog.printStacktrace(e);
		} catch (ClassNotFoundException e) {
			ZNLog.printStacktrace(e);
		} finally {
			if (null != fis) {
				try {
					if (null != ois) {
						ois.close();
					}
					fis.close();
				} catch (IOException e2) {
					ZNLog.printStacktrace(e2);
				}
			}
		}
		return list;
	}
	
	/**
	 * 打开一个单一对象文件
	 */
	@SuppressWarnings("unchecked")
	public static <T> T openBySingleObjects(String fileName) throws ClassNotFoundException{
		File file = new File(fileName);
		if(!file.exists())
			return null;
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		T t = null;
		try {
			fis = new FileInputStream(file);
			ois = new ObjectInputStream(fis);
			t = (T) ois.readObject();
		}catch(Exception e){
			throw new ClassNotFoundException("类找不到哦");
		}finally {
			if (null != fis) {
				try {
					if (null != ois) {
						ois.close();
					}
					fis.close();
				} catch (IOException e2) {
					ZNLog.printStacktrace(e2);
				}
			}
		}
		return t;
	}
	
	/**
	 * 打开登录对象文件，旧的 LoginItem 类名映射到新的类名
	 */
	@SuppressWarnings("unchecked")
	public static <T> T openLoginObjects(String fileName) throws ClassNotFoundException{
		File file = new File(fileName);
		if(!file.exists())
			return null;
		
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		T t = null;
		try {
			fis = new FileInputStream(file);
			// Only the stream type differs from openBySingleObjects. The two class names are
			// handed to LoginObjectInputStream for use while reading.
			ois = new LoginObjectInputStream(fis,"com.pingan.jar.utils.common.LoginItem","com.pingan.component.data.account.LoginItem");
			t = (T)ois.readObject();
			
		}catch(Exception e){
			ZNLog.d("loginBusiness","openBySingleObjects: 类找不到哦");
			ZNLog.printStacktrace(e);
			throw new ClassNotFoundException("类找不到哦");
		}finally {
			if (null != fis) {
				try {
					if (null != ois) {
						ois.close();
					}
					fis.close();
				} catch (IOException e2) {
					ZNLog.printStacktrace(e2);
				}
			}
		}
		return t;
		
	}
	
	/**
	 * 从Assets里面直接打开List
	 * 
	 * @param fileName
	 *            文件名
	 */
	@SuppressWarnings("unchecked")
	public static <T> List<T> openFromAssets(Context context, String fileName) {
		// This path must match the target built in copyAssetToFile, because the copy is read back
		// from here.
		File file = new File(context.getFilesDir().getAbsolutePath() + "/" +fileName);
		List<T> list = null;
		if (!file.exists()) {
			try {
				// If the copy fails, the file may still be missing. Opening it below then throws
				// FileNotFoundException, which is logged, and the method returns null.
				copyAssetToFile(context, fileName);
			} catch (IOException e) {
				ZNLog.printStacktrace(e);
			}
		}
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try {
			// A copy made on an earlier call is reused as it is; the asset is not read again once
			// the file exists.
			fis = new FileInputStream(file);
			ois = new ObjectInputStream(fis);
			list = (List<T>) ois.readObject();
		} catch (FileNotFoundException e) {
			ZNLog.printStacktrace(e);
		} catch (IOException e) {
			ZNLog.printStacktrace(e);
		} catch (ClassNotFoundException e) {
			ZNLog.printStacktrace(e);
		} finally {
			if (null != fis) {
				try {
					if (null != ois) {
						ois.close();
					}
					fis.close();
				} catch (IOException e2) {
					ZNLog.printStacktrace(e2);
				}
			}
		}
		return list;
	}
}
