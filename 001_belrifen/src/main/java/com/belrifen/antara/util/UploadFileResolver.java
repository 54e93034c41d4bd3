/*
 * Derives an upload's file name from an object. The file date defaults to null.
 */
package com.belrifen.antara.util;

import org.joda.time.LocalDate;

public interface UploadFileResolver<T> {
   String resolveName(T object);

   default LocalDate getDtFile(T object) {
      return null;
   }

}
