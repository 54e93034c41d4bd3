import com.belrifen.antara.exceptions.BusinessRuleException
import com.belrifen.antara.fiscal.escritafiscal.bo.EscritaFiscalBO
import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto
import com.belrifen.antara.fiscal.escritafiscal.domain.PeriodoApuracao
import com.belrifen.antara.fiscal.escritafiscal.domain.TextoApuracao
import com.belrifen.antara.fiscal.escritafiscal.domain.ValorApuracao
import com.belrifen.antara.geral.domain.Empresa
import com.belrifen.antara.system.script.importer.GroupedImporterScript

// Tax determination periods: the rows of one company, tax and sequence make one period (dates
// and remarks from the first row); each row one determined value of a determination text. Saved
// through EscritaFiscalBO.save like the period screen.
EscritaFiscalBO escritaFiscalBO = factory.create("EscritaFiscalBO")

GroupedImporterScript.create({ List<Map> rows ->
	Map head = rows[0]
	Empresa empresa = dao.get(Empresa, head.empresa)
	if (empresa == null) throw new BusinessRuleException("Company not found: ${head.empresa}".toString())
	Imposto imposto = dao.get(Imposto, head.imposto)
	if (imposto == null) throw new BusinessRuleException("Tax not found: ${head.imposto}".toString())
	if (dao.uniqueResult("select count(*) from PeriodoApuracao p where p.empresa.cdEmpresa = ? and p.imposto.cdImposto = ? and p.sqPeriodoApuracao = ?",
			head.empresa, head.imposto, head.sqPeriodoApuracao) > 0) {
		throw new BusinessRuleException("Period already exists: ${head.sqPeriodoApuracao}".toString())
	}
	PeriodoApuracao periodo = new PeriodoApuracao()
	periodo.empresa = empresa
	periodo.imposto = imposto
	periodo.sqPeriodoApuracao = head.sqPeriodoApuracao
	periodo.dtInicialApuracao = head.dtInicialApuracao
	periodo.dtFinalApuracao = head.dtFinalApuracao
	periodo.txObservacao = head.txObservacao
	periodo.valoresApuracoes = []
	rows.each { Map row ->
		List textos = dao.query("from TextoApuracao t where t.cdTextoApuracao = ? and t.cdImposto = ?", row.textoApuracao, head.imposto)
		if (textos.isEmpty()) throw new BusinessRuleException("Determination text not found: ${row.textoApuracao}".toString())
		TextoApuracao texto = (TextoApuracao) textos[0]
		ValorApuracao valor = new ValorApuracao()
		valor.periodoApuracao = periodo
		valor.empresa = empresa
		valor.imposto = imposto
		valor.textoApuracao = texto
		valor.cdTextoApuracao = texto.cdTextoApuracao
		valor.dmDebitoCredito = texto.dmDebitoCredito
		valor.nmTextoApuracao = texto.nmTextoApuracao
		valor.vlApuracao = row.vlApuracao
		periodo.valoresApuracoes.add(valor)
	}
	escritaFiscalBO.save(periodo)
}).withKeyFactory({ Map row -> [row.empresa, row.imposto, row.sqPeriodoApuracao] })
