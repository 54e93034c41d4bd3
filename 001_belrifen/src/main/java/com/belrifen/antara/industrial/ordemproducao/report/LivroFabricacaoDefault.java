/*
 * Report service registered under SERVICE_NAME whose print never returns a JasperPrint. Every call
 * throws an AntaraException whose message comes from DefaultMessages, and getName returns a fixed
 * label.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.report.GenericReport;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.report.ReportContext;

import net.sf.jasperreports.engine.JasperPrint;

@AntaraService(LivroFabricacaoDefault.SERVICE_NAME)
public class LivroFabricacaoDefault implements GenericReport {

    public static final String SERVICE_NAME = "LivroFabricacaoDefault";

    @Override
    public JasperPrint print(ReportContext context) throws AntaraException {
        // The context is ignored entirely.
        throw new AntaraException(DefaultMessages.get("NAO_HA_RELATORIO_CADASTRADO_PARA_ESTA_FASE"));
    }

    @Override
    public String getName() {
        return "Livro Fabricacao Default";
    }
}
