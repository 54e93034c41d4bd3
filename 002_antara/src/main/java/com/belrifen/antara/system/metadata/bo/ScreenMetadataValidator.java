/*
 * Checks a ScreenMetadata before it is saved. validate runs one check per part: the screen itself,
 * init listeners, action proxies, components and state listeners. Each check returns a buffer of
 * required-field messages, and addIfContainsErrors appends every non-empty buffer under its
 * section heading. If anything was collected, a single BusinessRuleException lists it all under
 * VERIFIQUE. A class name already used by another screen is reported at once by its own exception
 * instead of being collected. The method returns true only when no message was gathered.
 */
package com.belrifen.antara.system.metadata.bo;

import static com.belrifen.validation.ValidationHelper.requiredMessage;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.system.metadata.dao.ScreenMetadataDAO;
import com.belrifen.antara.system.metadata.domain.ActionProxyMetadata;
import com.belrifen.antara.system.metadata.domain.ComponentMetadata;
import com.belrifen.antara.system.metadata.domain.CustomizedStateListenerMetadata;
import com.belrifen.antara.system.metadata.domain.InitListenerMetadata;
import com.belrifen.antara.system.metadata.domain.ScreenMetadata;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class ScreenMetadataValidator {

    @Resource(name = "screenMetadataDAOImpl")
    protected ScreenMetadataDAO screenMetadataDAO;

    public boolean validate(ScreenMetadata screenMetadata) {
        final StringBuffer messageBuffer = new StringBuffer();

        // The screen-level section is added with no heading name.
        addIfContainsErrors(messageBuffer, validateScreenMetadata(screenMetadata), null);
        addIfContainsErrors(messageBuffer, validateListenersMetadata(screenMetadata), DefaultMessages.get("LISTENERS"));
        addIfContainsErrors(messageBuffer, validateActionsProxyMetadata(screenMetadata), DefaultMessages.get("ACOES"));
        addIfContainsErrors(messageBuffer, validateComponentsMetadata(screenMetadata), DefaultMessages.get("COMPONENTES"));
        addIfContainsErrors(messageBuffer, validateStateListenersMetadata(screenMetadata),
                DefaultMessages.get("ESTADOS"));

        // Messages from every section are gathered before throwing, so one exception reports all
        // problems together, for example a blank class name and a listener missing its ATIVO flag.
        if ( !messageBuffer.toString().isEmpty() ) {
            throw new BusinessRuleException(DefaultMessages.get("VERIFIQUE") + ":\n" + messageBuffer.toString());
        }

        return true;
    }

    protected StringBuffer validateScreenMetadata(final ScreenMetadata screenMetadata) {
        final StringBuffer buffer = new StringBuffer();

        // Blank means null, empty or whitespace only, as StringUtils.isBlank defines it.
        if ( StringUtils.isBlank(screenMetadata.getScreenClassName()) ) {
            buffer.append(requiredMessage(DefaultMessages.get("CLASSE")));
        }

        // The screen's own id is passed so that updating a saved screen does not match itself.
        // This check throws directly, which ends validation before the other sections run.
        if ( screenMetadataDAO
                .existsOtherWithSameClassName(screenMetadata.getScreenClassName(),
                                screenMetadata.getIdScreenMetadata()) ) {
            throw new BusinessRuleException(DefaultMessages.get("REGISTO_JA_EXISTENTE") + "\n" +
                            DefaultMessages.get("CLASSE") + ": " + screenMetadata.getScreenClassName());
        }

        return buffer;
    }

    protected StringBuffer validateListenersMetadata(final ScreenMetadata screenMetadata) {
        final StringBuffer buffer = new StringBuffer();

        // A listener without a sequence gets a bare required message, because its other messages
        // are labelled by sequence number. With sequence 3 and a blank class, the line starts with
        // the SEQUENCIA text, 3 and a dash, then the required message for CLASSE.
        for ( InitListenerMetadata initListenerMetadata : screenMetadata.getInitListenersMetadata() ) {
            if ( initListenerMetadata.getSequence() == null ) {
                buffer.append(requiredMessage((DefaultMessages.get("SEQUENCIA"))));
            } else {
                if ( StringUtils.isBlank(initListenerMetadata.getClassName()) ) {
                    buffer.append(DefaultMessages.get("SEQUENCIA") + " " + initListenerMetadata.getSequence() +
                            " - ");
                    buffer.append(requiredMessage(DefaultMessages.get("CLASSE"))
                            + "\n");
                }

                if ( initListenerMetadata.getDmAtivo() == null ) {
                    buffer.append(DefaultMessages.get("SEQUENCIA") + " " + initListenerMetadata.getSequence() +
                            " - ");
                    buffer.append(requiredMessage(DefaultMessages.get("ATIVO"))
                            + "\n");
                }
            }
        }

        return buffer;
    }

    protected StringBuffer validateActionsProxyMetadata(final ScreenMetadata bean) {
        final StringBuffer buffer = new StringBuffer();

        // Same layout as the listener check, with the action name added as a required field.
        for ( ActionProxyMetadata actionProxyMetadata : bean.getActionsProxyMetadata() ) {
            if ( actionProxyMetadata.getSequence() == null ) {
                buffer.append(requiredMessage(DefaultMessages.get("SEQUENCIA")));
            } else {
                if ( StringUtils.isBlank(actionProxyMetadata.getActionName()) ) {
                    buffer.append(DefaultMessages.get("SEQUENCIA") + " " + actionProxyMetadata.getSequence() + " - ");
                    buffer.append(requiredMessage(DefaultMessages.get("ACAO"))
                            + "\n");
                }

                if ( StringUtils.isBlank(actionProxyMetadata.getClassName()) ) {
                    buffer.append(DefaultMessages.get("SEQUENCIA") + " " + actionProxyMetadata.getSequence() + " - ");
                    buffer.append(requiredMessage(DefaultMessages.get("CLASSE"))
                            + "\n");
                }

                if ( actionProxyMetadata.getDmAtivo() == null ) {
                    buffer.append(DefaultMessages.get("SEQUENCIA") + " " + actionProxyMetadata.getSequence() + " - ");
                    buffer.append(requiredMessage(DefaultMessages.get("ATIVO"))
                            + "\n");
                }
            }
        }

        return buffer;
    }

    protected StringBuffer validateComponentsMetadata(final ScreenMetadata bean) {
        final StringBuffer buffer = new StringBuffer();

        // Names are checked for duplicates before anything else; on the first repeat only that one
        // message is returned and no field checks run. Blank names count as well, so two
        // components with empty names, or two with null names, are reported as duplicates rather
        // than as missing names.
        final Set<String> names = new HashSet<String>();

        for ( ComponentMetadata componentMetadata : bean.getComponentsMetadata() ) {
            if ( !names.add(componentMetadata.getNmComponent()) ) {
                buffer.append(DefaultMessages.get("EXISTEM_DOIS_COMPONENTS_COM_MESMO_NOME") + ".\n");
                return buffer;
            }
        }

        for ( ComponentMetadata componentMetadata : bean.getComponentsMetadata() ) {
            if ( StringUtils.isBlank(componentMetadata.getNmComponent()) ) {
                buffer.append(requiredMessage(DefaultMessages.get("NOME")))
                        .append("\n");
            } else {
                if ( componentMetadata.getDmEnable() == null ) {
                    buffer.append(componentMetadata.getNmComponent() + " - ");
                    buffer.append(requiredMessage(DefaultMessages.get("HABILITADO")))
                            .append("\n");
                }

                if ( componentMetadata.getDmMandatory() == null ) {
                    buffer.append(componentMetadata.getNmComponent() + " - ");
                    buffer.append(requiredMessage(DefaultMessages.get("OBRIGATORIO")))
                            .append("\n");
                } else if ( componentMetadata.getDmMandatory() == SimNao.SIM &&
                        StringUtils.isBlank(componentMetadata.getValidationClass()) ) {
                    buffer.append(componentMetadata.getNmComponent() + " - ");
                    buffer.append(requiredMessage(DefaultMessages.get("VALIDACAO")))
                            .append("\n");
                }

                // The component itself decides whether it needs a default value for the new state.
                if ( componentMetadata.requiresDefaultValueStateNew() &&
                        StringUtils.isBlank(componentMetadata.getDefaultValueStateNew()) ) {
                    buffer.append(componentMetadata.getNmComponent() + " - ");
                    buffer.append(requiredMessage(DefaultMessages.get("VALOR_PADRAO_NEW")))
                            .append("\n");
                }

                // Any component with a validation class, mandatory or not, also needs a message
                // text.
                if ( StringUtils.isNotBlank(componentMetadata.getValidationClass()) &&
                        StringUtils.isBlank(componentMetadata.getTxMessage()) ) {
                    buffer.append(componentMetadata.getNmComponent() + " - ");
                    buffer.append(requiredMessage(DefaultMessages.get("MENSAGEM")))
                            .append("\n");
                }
            }
        }

        return buffer;
    }

    protected StringBuffer validateStateListenersMetadata(final ScreenMetadata bean) {
        final StringBuffer buffer = new StringBuffer();

        // Each break ends the whole loop, so at most one state-listener message is produced. It is
        // the first missing field of the first incomplete listener, checked in the order state,
        // class, active.
        for ( CustomizedStateListenerMetadata stateMetadata : bean.getCustomizedStateListenersMetadata() ) {
            if ( StringUtils.isBlank(stateMetadata.getStateControlName()) ) {
                buffer.append(requiredMessage(DefaultMessages.get("ESTADO")))
                        .append("\n");
                break;
            }

            if ( StringUtils.isBlank(stateMetadata.getClassName()) ) {
                buffer.append(requiredMessage(DefaultMessages.get("CLASSE")))
                        .append("\n");
                break;
            }

            if ( stateMetadata.getDmAtivo() == null ) {
                buffer.append(requiredMessage(DefaultMessages.get("ATIVO")))
                        .append("\n");
                break;
            }
        }

        return buffer;
    }

    /**
     * Null or empty section buffers add nothing. Otherwise the section is written as a newline,
     * the heading and a colon, then its messages.
     */
    protected void addIfContainsErrors(final StringBuffer errorBuffer, final StringBuffer buffer, final String metadataName) {
        if ( (buffer != null) && !buffer.toString().isEmpty() ) {
            errorBuffer.append("\n").append(metadataName).append(":\n").append(buffer.toString());
        }
    }
}
