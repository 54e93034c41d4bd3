/*
 * Three report kinds, named constants only, carrying no extra data.
 */
package com.belrifen.antara.report;

import java.io.Serializable;

public enum ReportType implements Serializable {

    DEFAULT,
    GENERIC_REPORT,
    CUSTOM_TAG;

}
