/*
 * Provides default behaviour for SPED integration creators. createIntegracaoSped turns a split
 * file row into an IntegracaoSped, reusing an existing record found by record type, origin
 * identifier and company. The remaining hooks do nothing, accept everything, pass lists through
 * unchanged or return null. Subclasses supply createObject and may override how identifiers are
 * read from the row, and saving goes through the shared utility.
 */
package com.belrifen.antara.geral.integracao.sped.creator;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.exceptions.Message;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.integracao.sped.ArquivoIntegracaoSped;
import com.belrifen.antara.geral.integracao.sped.ConfiguracaoIntegracaoRegistroSped;
import com.belrifen.antara.geral.integracao.sped.IntegracaoSped;
import com.belrifen.antara.geral.integracao.sped.IntegracaoSpedUtils;
import com.belrifen.antara.geral.integracao.sped.RegistroSpedEnum;
import com.belrifen.antara.geral.integracao.sped.TipoSped;
import com.belrifen.system.XMLBusinessFactory;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public abstract class AbstractIntegracaoSpedCreator implements IntegracaoSpedCreator {

    /**
     * Obtained from the business factory when each creator is constructed; used for integration
     * lookups and saving, and open to subclasses for entity lookups.
     */
    protected final IntegracaoSpedUtils integracaoUtils = (IntegracaoSpedUtils) XMLBusinessFactory.create("integracaoSpedUtils");
    /**
     * Stamp user that subclasses put on the domain objects they build, separate from the
     * usuarioStamp given to createIntegracaoSped.
     */
    protected final String defaultStampUser = "integracaoSped";

    @Override
    public ArquivoIntegracaoSped manageAllFile(ConfiguracaoIntegracaoRegistroSped configRegistroSped, TipoSped tipoSped, String usuarioStamp, String fileName, String[] fileRows) {
        return null;
    }

    @Override
    public IntegracaoSped createIntegracaoSped(Empresa empresa, String usuarioStamp, String fileName, int row, String... args) {

        IntegracaoSped integracaoSped = new IntegracaoSped();

        try {
            // args[1] holds the record code, args[2] the identifier and args[3] its name; a row
            // with fewer than four fields throws here or below, and the catch records it.
            RegistroSpedEnum registroSped = RegistroSpedEnum.value(args[1]);
            String identificador = getIdentificador(args);
            String identificadorOrigem = getIdentificadorOrigem(args);

            IntegracaoSped tempSped = integracaoUtils.getIntegracao(registroSped, identificadorOrigem, empresa);
            // Only a new record gets file name and line; an existing one keeps its own, while the
            // identifier fields and stamp user below are overwritten in both cases.
            if (tempSped == null) {
                integracaoSped.setRegistroSped(registroSped);
                integracaoSped.setEmpresa(empresa);
                integracaoSped.setNmArquivo(fileName);
                integracaoSped.setNrLinhaArquivo(row);
            } else {
                integracaoSped = tempSped;
            }

            integracaoSped.setIdentificador(identificador);
            integracaoSped.setNmIdentificador(args[3]);
            integracaoSped.setIdRegistroOrigem(identificadorOrigem);
            integracaoSped.setUsuarioStamp(usuarioStamp);

        } catch (Exception e) {
            e.printStackTrace();
            
            integracaoSped.setException(e);
        }

        return integracaoSped;
    }

    protected String getIdentificador(String... args) {
        return args[2].trim();
    }

    protected String getIdentificadorOrigem(String... args) {
        // The origin column is read only when the row has more fields than the record length plus
        // one, e.g. length 5 gives index 6, so a 6-field row uses args[2] and a 7-field row uses
        // args[5], the second-to-last field.
        int index = RegistroSpedEnum.value(args[1]).getLength() + 1;

        // Rows without the extra origin column fall back to the plain identifier
        return args.length <= index ? this.getIdentificador(args) : args[args.length - 2].trim();
    }

    @Override
    public void setOtherProperties(IntegracaoSped integracaoSped, String[] args) {

    }

    @Override
    public boolean isIntegracaoValid(IntegracaoSped integracaoSped, String[] fileRows) {

        return true;
    }

    @Override
    public boolean isObjectValid(Object object) {

        return true;
    }

    @Override
    public List<IntegracaoSped> groupResult(List<IntegracaoSped> list) {
        return list;
    }

    @Override
    public void cleanResources() {

    }

    @Override
    public void save(Object object) {
        integracaoUtils.defaultSave(object);
    }

    /**
     * Returns value unchanged, not trimmed, when it has non-whitespace content; null, empty or
     * blank throws a business exception whose text joins the E_NECESSARIO_INFORMAR key and the
     * given message key with a space.
     */
    protected String get(String value, String message) {
        if (StringUtils.isBlank(value)) {
            Message i18nmessage = I18nMessage.create()
                    .concatI18n("E_NECESSARIO_INFORMAR")
                    .concat(" ")
                    .concatI18n(message);
            throw new BusinessRuntimeInternationalizedException(i18nmessage.end());
        }

        return value;
    }

}
