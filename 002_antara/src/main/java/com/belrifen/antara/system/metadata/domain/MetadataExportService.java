/*
 * Builds a document of the stored metadata for export. createMetadataDTO loads every screen and
 * business-object metadata record through the DAOs and converts them to view objects. validate
 * then refuses a DTO with no customizations, and convertToXML serializes what passes. exportToXML
 * runs these three steps in that order, so an empty export fails before any XML is produced.
 */
package com.belrifen.antara.system.metadata.domain;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.system.ImportExportCustomizingConverter;
import com.belrifen.antara.system.MetaDataDTOParser;
import com.belrifen.antara.system.metadata.dao.BusinessObjectMetadataDAO;
import com.belrifen.antara.system.metadata.dao.ScreenMetadataDAO;
import com.belrifen.antara.system.metadata.dto.MetadataDTO;
import com.belrifen.antara.usuario.bo.ProgramaBO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class MetadataExportService {
    @Resource protected ScreenMetadataDAO screenMetadataDAO;
    @Resource protected BusinessObjectMetadataDAO businessObjectMetadataDAO;
    @Resource protected ProgramaBO programaBO;
    @Resource protected ImportExportCustomizingConverter importExportConverter;

    public String exportToXML() {
        MetadataDTO dto = createMetadataDTO();
        // This check must run before conversion, so that an export with nothing in it raises a
        // BusinessRuleException instead of yielding XML.
        validate(dto);
        return convertToXML(dto);
    }

    protected String convertToXML(MetadataDTO dto) {
        MetaDataDTOParser parser = new MetaDataDTOParser();
        return parser.convertBeanToXml(dto);
    }

    protected void validate(MetadataDTO dto) {
        // The export is refused only when all three view collections are empty; one non-empty
        // collection is enough to pass.
        if (
            CollectionsUtil.isEmpty(dto.getScreensMetadataView()) &&
            CollectionsUtil.isEmpty(dto.getBusinessObjectsMetadataView()) &&
            CollectionsUtil.isEmpty(dto.getProgramasCustomizadosView())
        ) {
            throw new BusinessRuleException("NENHUMA_CUSTOMIZACAO_ENCONTRADA", true);
        }
    }

    public MetadataDTO createMetadataDTO() {
        MetadataDTO dto = new MetadataDTO();
        dto.setScreensMetadataView(importExportConverter.convertScreenView(screenMetadataDAO.findAll()));
        dto.setBusinessObjectsMetadataView(importExportConverter.convertBusinessObjectView(businessObjectMetadataDAO.findAll()));
        return dto;
    }

}
