/*
 * Looks up a field value or a no-argument method by name, searching the object's own class first
 * and then each superclass, and makes the member it finds accessible.
 */
package com.common.module.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 读取对象（含父类）中的非公开字段和方法
 */
public class ReflectUtils {

    /**
     * 取字段值，找不到时返回 null
     */
    public static Object getField(Object target, String name) {
        Class<?> clazz = target.getClass();
        while (clazz != null) {
            try {
                Field field = clazz.getDeclaredField(name);
                field.setAccessible(true);
                // A field declared in a subclass wins over a superclass field with the same name.
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // Not declared at this level, so the search moves up; past Object the loop ends
                // and null is returned.
                clazz = clazz.getSuperclass();
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * 取无参方法，找不到时返回 null
     */
    public static Method getMethod(Class<?> clazz, String name) {
        while (clazz != null) {
            try {
                // Only a method with no parameters matches; overloads that take arguments are
                // passed over.
                Method method = clazz.getDeclaredMethod(name);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException e) {
                clazz = clazz.getSuperclass();
            }
        }
        return null;
    }
}
