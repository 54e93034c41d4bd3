/*
 * Holds one company's SPED import settings: a base folder, subfolder names for the process, error,
 * processed and received stages, a charset, a date format and a list of per-record-type settings.
 * The folder getters build File objects by joining the base folder string and the subfolder
 * string, with no separator added between them. The per-record settings drive two things:
 * getTipoSped, which maps a file name to the record types whose prefix and extension match it, and
 * createFileFilter, which applies the same matching to files on disk. Every setter publishes the
 * change to the registered PropertyChangeListeners.
 */
package com.belrifen.antara.geral.integracao.sped;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.FileFilter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ConfiguracaoIntegracaoSped implements Serializable {

    private Integer idConfiguracaoIntegracaoSped;
    private Empresa empresa;

    private String indexFolder;
    private String processFolder;
    private String errorFolder;
    private String processedFolder;
    private String receivedFolder;
    private String dmCharset;
    private String formatoData;

    private List<ConfiguracaoIntegracaoRegistroSped> configuracoesRegistrosSped;

    private String usuarioStamp;
    private Date dataStamp;
    /**
     * Bound to this instance. Each setter fires through it, but the standard PropertyChangeSupport
     * sends no event when the old and new values are equal and non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdConfiguracaoIntegracaoSped() {
        return idConfiguracaoIntegracaoSped;
    }

    public void setIdConfiguracaoIntegracaoSped(Integer idConfiguracaoIntegracaoSped) {
        Object oldValue = this.idConfiguracaoIntegracaoSped;
        this.idConfiguracaoIntegracaoSped = idConfiguracaoIntegracaoSped;
        changeSupport.firePropertyChange("idConfiguracaoIntegracaoSped", oldValue, idConfiguracaoIntegracaoSped);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public File getIndexFolderFile() {
        // Returns null only when no base folder is set; otherwise the path string is used exactly
        // as stored.
        return this.getIndexFolder() == null ? null : new File(this.getIndexFolder());
    }

    public String getIndexFolder() {
        return indexFolder;
    }

    public void setIndexFolder(String indexFolder) {
        String oldValue = this.indexFolder;
        this.indexFolder = indexFolder;
        changeSupport.firePropertyChange("indexFolder", oldValue, indexFolder);
    }

    public File getProcessFolderFile() {
        // The base and the subfolder are joined by plain string concatenation, so the separator
        // must already be in one of them. With base "/sped/" and process "proc" the path is
        // "/sped/proc", while a base of "/sped" would give "/spedproc". The method returns null
        // only when processFolder itself is null.
        return this.getProcessFolder() == null ? null : new File(this.getIndexFolder() + this.getProcessFolder());
    }

    public String getProcessFolder() {
        return processFolder;
    }

    public void setProcessFolder(String processFolder) {
        String oldValue = this.processFolder;
        this.processFolder = processFolder;
        changeSupport.firePropertyChange("processFolder", oldValue, processFolder);
    }

    public File getErrorFolderFile() {
        // Uses the same concatenation with the base folder as getProcessFolderFile, and returns
        // null only when errorFolder is null.
        return this.getErrorFolder() == null ? null : new File(this.getIndexFolder() + this.getErrorFolder());
    }

    public String getErrorFolder() {
        return errorFolder;
    }

    public void setErrorFolder(String errorFolder) {
        String oldValue = this.errorFolder;
        this.errorFolder = errorFolder;
        changeSupport.firePropertyChange("errorFolder", oldValue, errorFolder);
    }

    public File getProcessedFolderFile() {
        // Uses the same concatenation with the base folder as getProcessFolderFile, and returns
        // null only when processedFolder is null.
        return this.getProcessedFolder() == null ? null : new File(this.getIndexFolder() + this.getProcessedFolder());
    }

    public String getProcessedFolder() {
        return processedFolder;
    }

    public void setProcessedFolder(String processedFolder) {
        String oldValue = this.processedFolder;
        this.processedFolder = processedFolder;
        changeSupport.firePropertyChange("processedFolder", oldValue, processedFolder);
    }

    public File getReceivedFolderFile() {
        // Uses the same concatenation with the base folder as getProcessFolderFile, and returns
        // null only when receivedFolder is null.
        return this.getReceivedFolder() == null ? null : new File(this.getIndexFolder() + this.getReceivedFolder());
    }

    public String getReceivedFolder() {
        return receivedFolder;
    }

    public void setReceivedFolder(String receivedFolder) {
        String oldValue = this.receivedFolder;
        this.receivedFolder = receivedFolder;
        changeSupport.firePropertyChange("receivedFolder", oldValue, receivedFolder);
    }

    public String getDmCharset() {
        return dmCharset;
    }

    public void setDmCharset(String dmCharset) {
        Object oldValue = this.dmCharset;
        this.dmCharset = dmCharset;
        changeSupport.firePropertyChange("dmCharset", oldValue, dmCharset);
    }

    public String getFormatoData() {
        return formatoData;
    }

    public void setFormatoData(String formatoData) {
        Object oldValue = this.formatoData;
        this.formatoData = formatoData;
        changeSupport.firePropertyChange("formatoData", oldValue, formatoData);
    }

    public List<ConfiguracaoIntegracaoRegistroSped> getConfiguracoesRegistrosSped() {
        return configuracoesRegistrosSped;
    }

    public void setConfiguracoesRegistrosSped(List<ConfiguracaoIntegracaoRegistroSped> configuracoesRegistrosSped) {
        List<ConfiguracaoIntegracaoRegistroSped> oldValue = this.configuracoesRegistrosSped;
        this.configuracoesRegistrosSped = configuracoesRegistrosSped;
        changeSupport.firePropertyChange("configuracoesRegistrosSped", oldValue, configuracoesRegistrosSped);
    }

    /**
     * Scans the list in order and returns the first entry whose record type equals the argument.
     * It returns null when the list is null, empty or has no such entry. Every entry needs a
     * record type set, because equals is called on the entry's value.
     */
    public ConfiguracaoIntegracaoRegistroSped getConfiguracaoRegistroSped(RegistroSpedEnum registroSped) {
        if (CollectionsUtil.isNotEmpty(this.getConfiguracoesRegistrosSped())) {
            for (ConfiguracaoIntegracaoRegistroSped configRegistroSped : this.getConfiguracoesRegistrosSped()) {
                if (configRegistroSped.getRegistroSped().equals(registroSped)) {
                    return configRegistroSped;
                }
            }
        }
        return null;
    }

    /**
     * Collects the record type of every entry whose non-blank prefix and non-blank extension both
     * match the given name; a blank prefix or extension does not restrict the match. For example,
     * with prefix "SPED" and extension ".txt", "SPED_A.txt" matches but "X.txt" does not. The
     * result can hold the same type twice if two entries share it.
     */
    public RegistroSpedEnum[] getTipoSped(String file) {
        if (CollectionsUtil.isNotEmpty(this.getConfiguracoesRegistrosSped())) {
            List<RegistroSpedEnum> registros = new ArrayList<RegistroSpedEnum>();
            for (ConfiguracaoIntegracaoRegistroSped configRegistroSped : this.getConfiguracoesRegistrosSped()) {
                // Starts as true so that an entry with no prefix and no extension accepts every
                // name.
                boolean accept = true;

                if (StringUtils.isNotBlank(configRegistroSped.getNmPrefixo())) {
                    accept = false;
                    if (file.startsWith(configRegistroSped.getNmPrefixo())) {
                        accept = true;
                    }
                }

                // The extension is tested only after the prefix test has passed.
                if (accept && StringUtils.isNotBlank(configRegistroSped.getNmExtensao())) {
                    accept = false;
                    if (file.endsWith(configRegistroSped.getNmExtensao())) {
                        accept = true;
                    }
                }

                if (accept) {
                    registros.add(configRegistroSped.getRegistroSped());
                }
            }

            // Returns an empty array when configurations exist but none matches the name.
            return registros.toArray(new RegistroSpedEnum[registros.size()]);
        }

        // Returns null, as distinct from an empty array, when there are no configurations at all.
        return null;
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    /**
     * Returns a filter with the same prefix and extension rules as getTipoSped, applied to each
     * file's simple name. When registro is non-null, only entries of that record type are
     * considered. The first entry that matches decides the result. If usesTask is true, the file
     * is accepted only when that entry's dmUtilizaTarefa equals SimNao.SIM.
     */
    public FileFilter createFileFilter(final boolean usesTask, final RegistroSpedEnum registro) {
        return new FileFilter() {
            @Override
            public boolean accept(final File file) {
                // The list is re-read on every accept call, so the filter sees configuration
                // changes made after it was created.
                List<ConfiguracaoIntegracaoRegistroSped> configuracoesRegistrosSped = ConfiguracaoIntegracaoSped.this
                        .getConfiguracoesRegistrosSped();

                if (CollectionsUtil.isNotEmpty(configuracoesRegistrosSped)) {
                    for (ConfiguracaoIntegracaoRegistroSped configRegistroSped : configuracoesRegistrosSped) {
                        if (registro != null && !registro.equals(configRegistroSped.getRegistroSped())) {
                            continue;
                        }

                        boolean accept = true;

                        if (StringUtils.isNotBlank(configRegistroSped.getNmPrefixo())) {
                            accept = false;
                            // Matches against File.getName(), so any directory part of the path is
                            // ignored.
                            if (file.getName().startsWith(configRegistroSped.getNmPrefixo())) {
                                accept = true;
                            }
                        }

                        if (accept && StringUtils.isNotBlank(configRegistroSped.getNmExtensao())) {
                            accept = false;
                            if (file.getName().endsWith(configRegistroSped.getNmExtensao())) {
                                accept = true;
                            }
                        }

                        if (accept) {
                            if (usesTask) {
                                // Returns immediately, so a later entry that also matches the name
                                // is never consulted, even if its task flag differs.
                                return SimNao.SIM.equals(configRegistroSped.getDmUtilizaTarefa());
                            }

                            return accept;
                        }
                    }

                    // Configurations exist but none matched, so the file is rejected.
                    return false;
                }

                // With no configurations, every file is accepted.
                return true;
            }
        };
    }
}
