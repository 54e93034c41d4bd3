/*
 * Loads and saves a company's fiscal bookkeeping parameter. Before each save, save reads the
 * closing dates already stored for the company and passes the old and new values to the email
 * service, one call per date. The two get overloads fetch the parameter with its company, company
 * image, calculation origin, text and economic index joined in, then force the company, origin and
 * index to load. One overload throws a BusinessRuleException when no row exists; the other can
 * return null instead.
 */
package com.belrifen.antara.fiscal.escritafiscal.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.fiscal.escritafiscal.domain.ParametroEscritaFiscal;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.service.EmailAlteracaoDataEncerramentoService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.resources.DefaultMessages;

import java.util.List;

import javax.annotation.Resource;

public class ParametroEscritaFiscalBO extends BOTemplate {

	@Resource private EmailAlteracaoDataEncerramentoService emailAlteracaoDataEncerramentoService;

	public void save(ParametroEscritaFiscal parametroEscritaFiscal) throws AntaraException {
		// Runs before super.save so the lookup still reads the dates stored before this save, not
		// the ones being written.
		verificaAlteracaoDatas(parametroEscritaFiscal);
		super.save(parametroEscritaFiscal);
	}

	protected void verificaAlteracaoDatas(ParametroEscritaFiscal parametroEscritaFiscal) {
		// Null when the company has no stored parameter yet, for example on its first save, and
		// then no email call is made.
		ParametroEscritaFiscal fake = getDtEncerramento(parametroEscritaFiscal.getCdEmpresa());

		if (fake != null) {
			// Each call gets a label built from two message keys, then the stored date, then the
			// date being saved.
			this.emailAlteracaoDataEncerramentoService.enviaEmailSeDataFoiAlterada(
					parametroEscritaFiscal.getEmpresa(),
					DefaultMessages.get("DATA_ENCERRAMENTO") + " " + DefaultMessages.get("PARAMETRO_ESCRITA_FISCAL"),
					fake.getDtEncerramento(), parametroEscritaFiscal.getDtEncerramento());
			this.emailAlteracaoDataEncerramentoService.enviaEmailSeDataFoiAlterada(
					parametroEscritaFiscal.getEmpresa(),
					DefaultMessages.get("DT_FINAL_TERMO_ENCERRAMENTO") + " " + DefaultMessages.get("PARAMETRO_ESCRITA_FISCAL"),
					fake.getDtFinalTermoEncer(), parametroEscritaFiscal.getDtFinalTermoEncer());
		}
	}

    @SuppressWarnings("unchecked")
	private ParametroEscritaFiscal getDtEncerramento(Integer cdEmpresa) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select para.dtEncerramento    as dtEncerramento ");
		hql.append("       ,para.dtFinalTermoEncer as dtFinalTermoEncer ");
		hql.append("  from ParametroEscritaFiscal as para ");
		hql.append(" where para.cdEmpresa = :cdEmpresa ",cdEmpresa);

		// The query selects only the two date columns, so only those two values of the returned
		// objects are read.
		List<ParametroEscritaFiscal> result = (List)dao.namedQuery(ParametroEscritaFiscal.class, hql.toString(), hql.toNamedParameters());

		// When several rows match the company, only the first is used.
		return CollectionsUtil.isNotEmpty(result) ? result.get(0) : null;
	}

    /**
     * Retorna o par&acirc;metro escrita fiscal da empresa informada. Gera
     * exce&ccedil;&atilde;o caso n&atilde;o exista.
     */
    public ParametroEscritaFiscal get(Empresa empresa) throws AntaraException {

        // Passes true so that a missing parameter raises a BusinessRuleException instead of
        // returning null.
        return get(empresa, new Boolean(true));
    }

    /**
     * Recupera o par&acirc;metro escrita fiscal para a empresa informada.
     */
    public ParametroEscritaFiscal get(Empresa empresa, Boolean geraErro) throws AntaraException {

        StringBuffer hql = new StringBuffer("");
        hql.append("select paef ");
        hql.append("from ParametroEscritaFiscal as paef ");
        hql.append("inner join fetch paef.empresa as empr ");
        hql.append("left join fetch empr.empresaImagem ");
        hql.append("left join fetch paef.origemSistemaApuracao ");
        hql.append("left join fetch paef.textoApuracao ");
        hql.append("left join fetch paef.indiceEconomico as inec ");
        hql.append("left join fetch inec.moeda ");
        hql.append("where empr.cdEmpresa = ? ");

        List<ParametroEscritaFiscal> list = dao.query(hql.toString(), empresa.getCdEmpresa());

        // A company with no row ends in the exception when geraErro is true and in null otherwise;
        // with several rows, the first is returned.
        if (list != null && !list.isEmpty()) {
            ParametroEscritaFiscal parametro = list.get(0);

            initializeParametroEscritaFiscal(parametro);

            return parametro;
        } else if (geraErro) {
            throw new BusinessRuleException("DEVE_EXISTIR_PARAMETRO_ESCRITA_FISCAL_PARA_A_EMPRESA_LOGADA", true);
        } else {
            return null;
        }

    }

    private void initializeParametroEscritaFiscal(ParametroEscritaFiscal parametro) throws PersistenceMechanismException {

        dao.initialize(parametro.getEmpresa());
        dao.initialize(parametro.getOrigemSistemaApuracao());
        dao.initialize(parametro.getIndiceEconomico());
    }

}
