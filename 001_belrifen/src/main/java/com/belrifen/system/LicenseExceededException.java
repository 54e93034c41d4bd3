/*
 * Unchecked business exception carrying an internationalized message key for the exceeded-license
 * case. LicenseControl.takeLicense throws it when no license remains.
 */
package com.belrifen.system;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;

public class LicenseExceededException extends BusinessRuntimeInternationalizedException {

  public LicenseExceededException() {
    super(I18nMessage.create().concatI18n("THE_NUMBER_OF_LICENSES_WAS_EXCEEDED_PLEASE_CONTACT_AN_ADMINISTRATOR")
        .end());
  }
}
