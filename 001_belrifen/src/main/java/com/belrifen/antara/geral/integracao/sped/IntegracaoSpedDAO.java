/*
 * Defines the persistence operations for SPED integration. They save imported records and a
 * company's integration configuration, check whether a source record was already imported, find a
 * record by record type, origin identifier and company, and look up, list by company, type and
 * date range, or delete imported-line entries.
 */
package com.belrifen.antara.geral.integracao.sped;

import com.belrifen.antara.geral.domain.Empresa;

import java.util.List;

import org.hibernate.Session;
import org.joda.time.LocalDate;

public interface IntegracaoSpedDAO {
    IntegracaoSped saveIntegracaoSped(IntegracaoSped integracaoSped);

    boolean validaRegistroImportado(IntegracaoSped integracaoSped);

    IntegracaoSped get(RegistroSpedEnum registroSped, String identificadorOrigem, Empresa empresa);

    ConfiguracaoIntegracaoSped saveConfiguracao(ConfiguracaoIntegracaoSped configuracao);

    void deleteConfiguracao(ConfiguracaoIntegracaoSped configuracao);

    ConfiguracaoIntegracaoSped getConfiguracao(Empresa empresa);

    Session getCurrentSession();

    LinhaImportadaSped getLinhaImportada(String txLinha, String nmArquivo);

    List<LinhaImportadaSped> getLinhasImportadas(Empresa empresa, TipoSped tipoSped, LocalDate dtInicial, LocalDate dtFinal);

    void delete(List<LinhaImportadaSped> linhas);
}
