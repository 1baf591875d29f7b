/*
 * Reads serialized Java objects while redirecting one stored class name to another class, so a
 * stream written with an older class can be read into a renamed one; every other class resolves
 * normally through ObjectInputStream.
 */
package com.pingan.common.core.util;

import android.text.TextUtils;

import com.pingan.common.core.log.ZNLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

public class LoginObjectInputStream extends ObjectInputStream {

    private String oldClassName;
    private String newClassName;

    /**
     * 创建对象输入流，读取时将旧类名映射到新类名
     *
     * @param in            输入流
     * @param oldClassName  序列化数据中的旧类名
     * @param newClassName  替换成的新类的完整路径
     * @throws IOException 异常
     */
    public LoginObjectInputStream(InputStream in, String oldClassName, String newClassName) throws IOException {
        super(in);
        this.oldClassName = oldClassName;
        this.newClassName = newClassName;
    }

    @Override
    protected Class<?> resolveClass(ObjectStreamClass desc)
            throws IOException, ClassNotFoundException {
        String name = desc.getName();
        try {
            // Remapping needs both names non-empty and an exact match with the stream's class
            // name; if the new class cannot be loaded the error is logged and normal resolution is
            // tried.
            if (!TextUtils.isEmpty(oldClassName) && !TextUtils.isEmpty(newClassName) && name.equals(oldClassName)) {
                return Class.forName(newClassName);
            }
        } catch (Exception e) {
            ZNLog.printStacktrace(e);
        }
        // Fallback for unmapped names and failed remaps; if the old class no longer exists this
        // throws ClassNotFoundException.
        return super.resolveClass(desc);
    }

    /**
     * Leaves both names null, so resolveClass never remaps; this uses ObjectInputStream's
     * protected constructor, which reads no stream header.
     */
    protected LoginObjectInputStream() throws IOException, SecurityException {
    }
}
