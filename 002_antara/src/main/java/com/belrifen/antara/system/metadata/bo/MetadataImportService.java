/*
 * Imports customizing metadata from XML bytes. execute validates the bytes, writes them to a
 * temporary file and parses it into a MetadataDTO. Unless overwrite is set, it then deletes and
 * re-saves business-object and screen metadata, each kind only when the view's flag for it is
 * TRUE. createMetadataFromFile runs the same validation and parsing but persists nothing.
 * applyChanges saves the view's metadata to add, deletes its metadata to remove, and then logs the
 * XML text with the user stamp and the current date.
 */
package com.belrifen.antara.system.metadata.bo;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.system.ImportExportCustomizingConverter;
import com.belrifen.antara.system.MetaDataDTOParser;
import com.belrifen.antara.system.metadata.dao.BusinessObjectMetadataDAO;
import com.belrifen.antara.system.metadata.dao.CustomizedLogUserDAOImpl;
import com.belrifen.antara.system.metadata.dao.ScreenMetadataDAO;
import com.belrifen.antara.system.metadata.domain.BusinessObjectMetadata;
import com.belrifen.antara.system.metadata.domain.ScreenMetadata;
import com.belrifen.antara.system.metadata.dto.MetadataDTO;
import com.belrifen.antara.system.metadata.view.ImportExportCustomizingView;
import com.belrifen.antara.usuario.bo.ProgramaBO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.io.FileUtils;
import org.joda.time.LocalDate;

@AntaraService
public class MetadataImportService {

    @Resource
    protected BusinessObjectMetadataDAO businessObjectMetadataDAO;

    @Resource
    protected ScreenMetadataDAO screenMetadataDAO;

    @Resource
    protected ProgramaBO programaBO;

    @Resource
    protected ImportExportCustomizingConverter importExportConverter;

    @Resource
    protected CustomizedLogUserDAOImpl customizedLogUserDAO;

    /**
     * Importa tudo de acordo com o view
     *
     * xmlByteArray o xml em byte
     *
     * @throws IOException
     */
    @AntaraTransactional
    public void execute(final byte[] xmlByteArray,
            ImportExportCustomizingView model) throws IOException {
        // Delegates with overwrite FALSE, so the selected kinds are fully replaced.
        execute(xmlByteArray, Boolean.FALSE, model);
    }

    @AntaraTransactional
    public void execute(final byte[] xmlByteArray, Boolean overwrite,
            ImportExportCustomizingView model) throws IOException {
        validate(xmlByteArray);

        File file = toFile(xmlByteArray);

        MetadataDTO metadataDto = convertFileToBean(file);

        // Deletion has to come before saving, or the rows just imported would be wiped. With
        // overwrite TRUE the file is only validated and parsed, and no rows change.
        if ( !overwrite ) {
            deleteAllAccordingToModel(model);

            saveAllAccordingToModel(metadataDto, model);
        }
    }

    /**
     * Rejects null and zero-length input with the XML_NAO_POSSUI_DADOS business rule before any
     * file is written.
     */
    protected void validate(byte[] xmlByteArray) {
        if ( xmlByteArray == null || xmlByteArray.length == 0 ) {
            throw new BusinessRuleException("XML_NAO_POSSUI_DADOS", true);
        }
    }

    /**
     * The parser reads from a File, so the bytes go to a new temporary file named metadataDTO*.xml
     * in the default temp directory.
     */
    protected File toFile(byte[] byteArray) throws IOException {
        File xmlTempFile = File.createTempFile("metadataDTO", ".xml");
        FileUtils.writeByteArrayToFile(xmlTempFile, byteArray);
        return xmlTempFile;
    }

    /**
     * An UnsupportedEncodingException is printed and yields null; a FileNotFoundException becomes
     * the ARQUIVO_OU_PASTA_NAO_EXISTE business rule.
     */
    private MetadataDTO convertFileToBean(File xmlFile) {
        MetaDataDTOParser parser = new MetaDataDTOParser();

        try {
            return parser.convertBeanFromXml(MetadataDTO.class, xmlFile);
        } catch ( UnsupportedEncodingException e ) {
            e.printStackTrace();

            return null;
        } catch ( FileNotFoundException e ) {
            throw new BusinessRuleException("ARQUIVO_OU_PASTA_NAO_EXISTE",
                    true);
        }
    }

    /**
     * A null flag counts as not selected, the same as FALSE; only a flag equal to TRUE clears that
     * table.
     */
    private void deleteAllAccordingToModel(ImportExportCustomizingView model) {
        if ( (model.getMustImportBusinessObjectsCustom() != null) &&
                model.getMustImportBusinessObjectsCustom().equals(Boolean.TRUE) ) {
            businessObjectMetadataDAO.deleteAll();
        }
        if ( (model.getMustImportScreensCustom() != null) &&
                model.getMustImportScreensCustom().equals(Boolean.TRUE) ) {
            screenMetadataDAO.deleteAll();
        }
    }

    /**
     * Uses the same flags as the delete step, so a kind is saved exactly when it was cleared. The
     * view's user stamp is passed to the converter together with the DTO's list.
     */
    private void saveAllAccordingToModel(MetadataDTO metadataDto,
            ImportExportCustomizingView model) {
        if ( (model.getMustImportBusinessObjectsCustom() != null) &&
                model.getMustImportBusinessObjectsCustom().equals(Boolean.TRUE) ) {
            List<BusinessObjectMetadata> listBusinessObject =
                    importExportConverter.convertToBusinessObject(
                            metadataDto.getBusinessObjectsMetadataView(),
                            model.getUsuarioStamp());

            businessObjectMetadataDAO.saveAll(listBusinessObject);
        }

        if ( (model.getMustImportScreensCustom() != null) &&
                model.getMustImportScreensCustom().equals(Boolean.TRUE) ) {
            List<ScreenMetadata> listScreenMetadata =
                    importExportConverter.convertToScreenMetadata(
                            metadataDto.getScreensMetadataView(),
                            model.getUsuarioStamp());

            screenMetadataDAO.saveAll(listScreenMetadata);
        }
    }

    /**
     * Stores the imported XML text together with the user stamp and today's LocalDate.
     */
    private void saveUserLog(ImportExportCustomizingView model,
            String xmlImportado) {
        customizedLogUserDAO.save(xmlImportado, model.getUsuarioStamp(),
                new LocalDate());
    }

    /**
     * Parses without touching the database; an IOException from writing the temp file becomes a
     * BusinessRuleException.
     */
    public MetadataDTO createMetadataFromFile(byte[] xmlByteArray) {
        validate(xmlByteArray);

        try {
            File file = toFile(xmlByteArray);

            return convertFileToBean(file);

        } catch ( IOException e ) {
            throw new BusinessRuleException("Erro ao transformar arquivo",
                    e.getCause());
        }
    }

    @AntaraTransactional
    public void applyChanges(ImportExportCustomizingView model,
            byte[] byteArray) {
        // Additions are saved before removals are deleted, and the log is written last.
        addMetadata(model.getMetadataToAdd(), model.getUsuarioStamp());
        removeMetadata(model.getMetadataToRemove(), model.getUsuarioStamp());

        // salva o historico da importacao
        saveUserLog(model, new String(byteArray, Charset.forName("UTF8")));
    }

    /**
     * usuarioStamp plays no part in removals; the DTO's views go straight to the DAOs' deleteAll.
     */
    private void removeMetadata(MetadataDTO metadataDTO, String usuarioStamp) {
        businessObjectMetadataDAO.deleteAll(metadataDTO
                .getBusinessObjectsMetadataView());

        screenMetadataDAO.deleteAll(metadataDTO.getScreensMetadataView());

    }

    /**
     * Converts both lists with the user stamp and saves business objects before screens.
     */
    private void addMetadata(MetadataDTO metadataDTO, String usuarioStamp) {
        List<BusinessObjectMetadata> listBusinessObject =
                importExportConverter.convertToBusinessObject(
                        metadataDTO.getBusinessObjectsMetadataView(),
                        usuarioStamp);

        businessObjectMetadataDAO.saveAll(listBusinessObject);

        List<ScreenMetadata> listScreenMetadata =
                importExportConverter.convertToScreenMetadata(metadataDTO
                        .getScreensMetadataView(), usuarioStamp);

        screenMetadataDAO.saveAll(listScreenMetadata);
    }
}
