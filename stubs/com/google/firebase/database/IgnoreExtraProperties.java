/*
 * Stand-in for com.google.firebase.database.IgnoreExtraProperties (Firebase Realtime Database, not
 * available here): marks a class whose snapshot keys without a matching field are skipped. DataSnapshot
 * maps values with Gson, which skips such keys anyway.
 */
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
