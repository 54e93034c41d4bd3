/*
 * Base for services that build target objects from a source object through generate and then
 * persist them, recording a message for each save outcome. save(List) calls save(K) for each
 * element; each call validates, saves and flushes through the DAO, then records a translated
 * success or warning line with the object's identifier. Messages build up in a shared map keyed by
 * type until getMessages hands the map over and replaces it with an empty one, so each batch of
 * messages is read once. Translations use defaultLocale, which starts as the JVM default and can
 * be changed with setDefaultLocale.
 */
package com.belrifen.antara.report;

import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Propagation;

@AntaraService
public abstract class AbstractGenerationService<T, K> {

    @Resource
    protected DaoManager dao;

    private Locale defaultLocale = Locale.getDefault();

    /**
     * Maps a message type, normally one of the three constants below, to its lines in the order
     * they were added.
     */
    private Map<String, List<String>> messages = new HashMap<String, List<String>>();

    public static final String INFORMATION = "INFORMATION";
    public static final String WARNING = "WARNING";
    public static final String ERROR = "ERROR";

    @AntaraTransactional(propagation = Propagation.REQUIRED, timeout = 3600)
    public void save(List<K> objects) {
        for (K object : objects) {
            save(object);
        }
    }

    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void save(K object) {
        if (validate(object)) {
            dao.save(object);
            // Flushing makes the pending insert or update run now, so a database error is thrown
            // before the success message is added.
            dao.flush();
            appendMessage(getTranslation("REGISTRO_SALVO_COM_SUCESSO") + ": " + getIdentifier(object),
                    INFORMATION);
        } else {
            appendMessage(getTranslation("NAO_FOI_POSSIVEL_SALVAR_O_REGISTRO") + ": " + getIdentifier(object),
                    WARNING);
        }
    }

    public abstract K generate(T object) throws Exception;

    /**
     * By default only null is rejected; a rejected object is not saved and gets a WARNING line
     * instead.
     */
    protected boolean validate(K object) {
        return object != null;
    }

    protected String getIdentifier(K object) {
        return object == null ? "" : object.toString();
    }

    public void appendMessage(String message, String type) {
        appendMessage(message, type, false);
    }

    public void appendMessage(String message, String type,
                              boolean internationalize) {
        // The list for a type is created on its first message and stored back in the map by the
        // put below.
        List<String> strings = messages.get(type) == null ? new ArrayList<String>()
                : messages.get(type);
        strings.add(internationalize ? getTranslation(message) : message);
        messages.put(type, strings);
    }

    public final Map<String, List<String>> getMessages() {
        Map<String, List<String>> map = this.messages;
        // Swapping in a new map empties the collector, so a second call with no saves in between
        // returns an empty map.
        this.messages = new HashMap<String, List<String>>();
        return map;
    }

    public final String getTranslation(String s) {
        return DefaultMessages.get(s, defaultLocale);
    }

    public final void setDefaultLocale(Locale defaultLocale) {
        this.defaultLocale = defaultLocale;
    }


}
