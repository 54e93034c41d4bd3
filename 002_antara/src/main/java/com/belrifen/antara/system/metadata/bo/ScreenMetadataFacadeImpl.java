/*
 * Service facade over the screen metadata DAO. save passes the screen through
 * ScreenMetadataValidator first. Reads return the screen with its init listeners ordered by
 * sequence and its action proxies ordered by action name, then sequence.
 */
package com.belrifen.antara.system.metadata.bo;

import com.belrifen.antara.system.metadata.dao.ScreenMetadataDAO;
import com.belrifen.antara.system.metadata.domain.ScreenMetadata;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ScreenMetadataFacadeImpl implements ScreenMetadataFacade {

    @Resource(name = "screenMetadataDAOImpl")
    protected ScreenMetadataDAO screenMetadataDAO;

    @Resource
    protected ScreenMetadataValidator validator;

    /**
     * validate either returns true or throws BusinessRuleException, so an invalid screen
     * propagates the exception and is not saved.
     */
    @Override
    public void save(ScreenMetadata screenMetadata) {
        if ( validator.validate(screenMetadata) ) {
            this.screenMetadataDAO.save(screenMetadata);
        }
    }

    /**
     * Returns null when no screen has that id.
     */
    public ScreenMetadata get(Integer idScreenMetadata) {
        ScreenMetadata screenMetadata = this.screenMetadataDAO.get(idScreenMetadata);

        if ( screenMetadata != null ) {
            sortMetadatas(screenMetadata);
        }

        return screenMetadata;
    }

    public void delete(ScreenMetadata screenMetadata) {
        this.screenMetadataDAO.delete(screenMetadata);
    }

    public List<ScreenMetadata> queryByExample(ScreenMetadata example) {
        return this.screenMetadataDAO.queryByExample(example);
    }

    /**
     * Never returns null: an unknown class name yields a new, unsaved ScreenMetadata holding only
     * that name and no id.
     */
    public ScreenMetadata getByScreenClassName(String screenClassName) {
        ScreenMetadata screenMetadata = screenMetadataDAO.getByScreenClassName(screenClassName);

        if ( screenMetadata != null ) {
            sortMetadatas(screenMetadata);
        } else {
            screenMetadata = new ScreenMetadata();

            screenMetadata.setScreenClassName(screenClassName);
        }

        return screenMetadata;
    }

    private void sortMetadatas(ScreenMetadata screenMetadata) {
        // Sorting action proxies by actionName first keeps each action's proxies together, in
        // sequence order within the action.
        CollectionsUtil.sortByFields(screenMetadata.getInitListenersMetadata(), "sequence");

        CollectionsUtil
                .sortByFields(screenMetadata.getActionsProxyMetadata(),
                        "actionName", "sequence");
    }
}
