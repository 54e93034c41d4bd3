/*
 * Carries the import preview that was being built alongside the internationalized message, so a
 * handler that catches the exception can still reach the preview through getPreview.
 */
package com.belrifen.antara.system.script.importer.exceptions;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.system.script.importer.app.desktop.ScriptImportPreview;

public class ScriptImportPreviewException extends AntaraException {

    private ScriptImportPreview preview;

    public ScriptImportPreviewException(ScriptImportPreview preview, I18nMessage message) {
        super(message);
        this.preview = preview;
    }
    
    public ScriptImportPreview getPreview() {
        return preview;
    }
}
