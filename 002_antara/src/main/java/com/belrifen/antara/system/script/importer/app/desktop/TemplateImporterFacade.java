/*
 * Runs the two server steps of a template-driven spreadsheet import. buildScriptImportPreview
 * parses the uploaded bytes, finds the template named in the file, maps every cell to its field
 * and validates each cell's value. importFromPreview then evaluates the template's Groovy script
 * against that preview and flushes the DAO only when the script left no errors on it. Failures are
 * reported by attaching messages to preview cells and throwing ScriptImportPreviewException, so
 * the caller gets the annotated table back.
 */
package com.belrifen.antara.system.script.importer.app.desktop;

import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.system.script.importer.ExcelSource;
import com.belrifen.antara.system.script.importer.ImporterBusinessTemplate;
import com.belrifen.antara.system.script.importer.ImporterScript;
import com.belrifen.antara.system.script.importer.Source;
import com.belrifen.antara.system.script.importer.dao.ImporterBusinessTemplateDAO;
import com.belrifen.antara.system.script.importer.exceptions.ScriptImportPreviewException;
import com.belrifen.antara.system.script.importer.validation.CellValueParseValidation;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.system.script.ServiceFactory;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.io.ByteArrayInputStream;

import javax.annotation.Resource;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

import org.springframework.util.Assert;

/**
 *  Recebe o bytes do excel de importaçao e retorna o resultado da importaçao.
 *
 */
@AntaraService
public class TemplateImporterFacade {
    @Resource
    private ImporterBusinessTemplateDAO importerBusinessTemplateDAO;

    @Resource
    private DaoManager dao;

    @AntaraTransactional(timeout = 4000)
    public ScriptImportPreview importFromPreview(ScriptImportPreview preview) {

        ImporterBusinessTemplate importerBusinessTemplate = preview.getImporterBusinessTemplate();

        // The controller is given the same DAO and the same preview object that the script works
        // on, and it is injected into the script before importPreview runs.
        ScriptFlushController scriptFlushController = createScriptFlushController(preview);

        // create a script engine manager
        ScriptEngineManager manager = new ScriptEngineManager();
        // create a Groovy engine
        ScriptEngine engine = manager.getEngineByName("Groovy");

        // The script sees these two objects under the names dao and factory.
        engine.put("dao", dao);
        engine.put("factory", new ServiceFactory());

        try {
            // The script text must evaluate to an ImporterScript instance; any other result fails
            // the cast and is handled by the generic Exception branch below.
            ImporterScript importerScript = (ImporterScript) engine.eval(importerBusinessTemplate.getImporterScriptData().getScript());

            importerScript.inject(scriptFlushController);
            importerScript.importPreview(preview);

            // This check runs before dao.flush, so a preview carrying errors leaves by this
            // exception without reaching the flush.
            if(preview.hasErrors())  {
                I18nMessage message = I18nMessage.create();
                message.concat("The file could not be imported, verify the errors in the table.");
                throw new ScriptImportPreviewException(preview, message);
            }

            dao.flush();

            return preview;

        } catch (ScriptImportPreviewException e) {
            throw e;
        } catch (ScriptException e) {
            e.printStackTrace();
            System.out.println("Line " + e.getLineNumber() + " - Column " + e.getColumnNumber());
            // The error text goes on the last cell of the first row; an empty preview has no cell
            // to hold it, so a plain BusinessRuntimeException is thrown instead.
            if(preview.rowCount() > 0) {
                preview.getRow(0).getLastCell().setErros(e.toString() + " - More info on server log");
                I18nMessage message = I18nMessage.create();
                message.concat("A script error caused the import to abort, verify the errors in the table.");
                throw new ScriptImportPreviewException(preview, message);
            }
            throw new BusinessRuntimeException(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            if(preview.rowCount() > 0) {
                preview.getRow(0).getLastCell().setErros(e.toString() + " - More info on server log");
                I18nMessage message = I18nMessage.create();
                message.concat("An error caused the import to abort, verify the errors in the table.");
                throw new ScriptImportPreviewException(preview, message);
            }
            throw new BusinessRuntimeException(e.getMessage());
        }

    }

    private ScriptFlushController createScriptFlushController(ScriptImportPreview preview) {
        ScriptFlushController scriptFlushController = new ScriptFlushController();
        scriptFlushController.inject(this.dao);
        scriptFlushController.setPreview(preview);
        return scriptFlushController;
    }


    public ScriptImportPreview buildScriptImportPreview(byte[] fileContent) {

        // Spring's Assert rejects a null byte array here with IllegalArgumentException.
        Assert.notNull(fileContent);

        ByteArrayInputStream inputStream = new ByteArrayInputStream(fileContent);

        Source source = new ExcelSource(inputStream);

        // The template is looked up by both names read from the file, so the spreadsheet itself
        // selects which script and template apply.
        ImporterBusinessTemplate importerBusinessTemplate = this.importerBusinessTemplateDAO.getImporterBusinessTemplate(source.getTemplateName(), source.getScriptName());

        ScriptImportPreview scriptImportPreview = ScriptImportPreviewTransform
                .create(source)
                .withTemplate(importerBusinessTemplate).transform();

        scriptImportPreview.rows().stream().flatMap(row -> row.cells().stream()).forEach(
                cell -> CellValueParseValidation.validate(cell));

        return scriptImportPreview;

    }
}
