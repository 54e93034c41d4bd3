/*
 * Adapts a company's ParametroMail record to the MailSettings type. Each getter reads one
 * ParametroMail field at call time, so later changes to that record show up in later calls.
 */
package com.belrifen.antara.util.mail;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.mail.MailSettings;
import com.belrifen.antara.usuario.domain.ParametroMail;

public class AntaraMailSettings extends MailSettings {

    private ParametroMail parametroMail;

    public AntaraMailSettings(ParametroMail parametroMail) {
        this.parametroMail = parametroMail;
    }

    public String getSmtpHost() {
        return parametroMail.getTxSmtp();
    }

    public String getPassword() {
        return parametroMail.getTxSenha();
    }

    public String getUser() {
        return parametroMail.getTxUsuario();
    }

    public boolean isAuthenticationRequired() {
        // Only the exact string "S" turns authentication on; null or any other value means none.
        return "S".equals(parametroMail.getDmRequerAutenticacao());
    }

    public Empresa getCompany() {
        return parametroMail.getEmpresa();
    }

    public String getAttachmentsFolder() {
        return parametroMail.getAttachmentsFolder();
    }

    public Integer getPortNumber() {
        return parametroMail.getNrPorta();
    }

    public boolean isRequiredSSL() {
        // SSL is required only when the value equals SimNao.SIM; null counts as not required.
        return parametroMail.getAutenticacaoSSL() == SimNao.SIM;
    }

    public boolean isUsingTLS() {
        // A null TLS flag counts as off.
        return parametroMail.getUtilizaTLS() == null ? false : parametroMail.getUtilizaTLS();
    }

    public String getTxMailFrom() {
        return parametroMail.getTxMailFrom();
    }
}
