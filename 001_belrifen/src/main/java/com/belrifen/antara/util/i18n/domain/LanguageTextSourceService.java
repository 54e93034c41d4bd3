/*
 * Keeps LanguageTextSource rows unique by Portuguese text and tracks which callers hold a current
 * copy of the text list. findAll records the caller's uniqueID in cacheIDs. verifyAndCreate clears
 * that set after inserting a new text, so hasChanged returns true for every caller until each one
 * calls findAll again. Saves go through validate, which rejects a text already used by another
 * row.
 */
package com.belrifen.antara.util.i18n.domain;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

@AntaraService
public class LanguageTextSourceService {
    
    @Resource
    private LanguageTextSourceDAO languageTextSourceDAO;

    /**
     * Synchronized wrapper so that add, contains and clear stay consistent when called
     * concurrently. The set grows only through findAll and empties only in verifyAndCreate.
     */
    private Set<String> cacheIDs = Collections.synchronizedSet(new HashSet<>());

    @AntaraTransactional
    public void saveLanguageSource(LanguageTextSource languageSource) {
        validate(languageSource);
        languageTextSourceDAO.save(languageSource); 
    }

    private void validate(LanguageTextSource languageSource) {
        if(languageTextSourceDAO.exists(languageSource))
            throw new BusinessRuleException(I18nMessage.create().concatI18n("DESCRICAO_JA_EXISTENTE").end());    
    }
    
    public Set<String> findAll(Locale locale, String uniqueID) {
        List<String> texts = languageTextSourceDAO.findAll(locale);
        cacheIDs.add(uniqueID);
        // Null texts are dropped and duplicates collapse into the set.
        return texts.stream().filter(text -> text != null).collect(Collectors.toSet());
    }

    public boolean hasChanged(String uniqueID) {
        return !cacheIDs.contains(uniqueID);
    }

    @AntaraTransactional
    public void verifyAndCreate(String text) {
        LanguageTextSource languageSource = languageTextSourceDAO.findEqual(text);
        if(languageSource == null) {
            LanguageTextSource source = new LanguageTextSource();
            source.setTxPtBr(text);
            this.saveLanguageSource(source);
            cacheIDs.clear();
        }
    }

    public List<LanguageTextSource> query(LanguageTextSource bean) {
        return languageTextSourceDAO.queryByExample(bean);
    }
    
    public LanguageTextSource load(Integer id) {
        return languageTextSourceDAO.load(id);
    }

    public void delete(LanguageTextSource bean) {
        languageTextSourceDAO.delete(bean);
    }

    public String findSubQuery(String parameter) {
        return languageTextSourceDAO.findSubQuery(parameter);
    }
    
}
