/*
 * Runtime-kept qualifier that separates this binding from others of the same type.
 */
package com.evdazo.nps_aim.dagger2.scoped;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityContext {
}
