/*
 * Contract for a JSON mapper that turns strings into objects by class or type reference and is
 * released through destory.
 */
package com.pelnelix.ventures.tm_live.retrofit;

import com.fasterxml.jackson.core.type.TypeReference;

public interface Jackson<T> {

   void destory();
   Object stringToObject(int type, String jsonStirng, Class<?> cls);
   Object stringToObject(String jsonString, TypeReference<T> cls);
}
