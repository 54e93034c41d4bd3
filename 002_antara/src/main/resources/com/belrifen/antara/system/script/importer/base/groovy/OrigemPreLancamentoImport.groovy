import com.belrifen.antara.contabil.contabilidade.bo.ContaContabilBO
import com.belrifen.antara.contabil.contabilidade.bo.OrigemPreLancamentoBO
import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil
import com.belrifen.antara.contabil.contabilidade.domain.HistoricoPadrao
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento
import com.belrifen.antara.contabil.contabilidade.domain.OrigemSistema
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoGerencial
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil
import com.belrifen.antara.contabil.contabilidade.domain.TipoRateio
import com.belrifen.antara.contabil.contabilidade.domain.ValorContabil
import com.belrifen.antara.exceptions.BusinessRuleException
import com.belrifen.antara.geral.domain.Empresa
import com.belrifen.antara.geral.domain.IndiceEconomico
import com.belrifen.antara.system.script.importer.GroupedImporterScript

// Accounting pre-entries: the rows of one company, month number, date and system origin make one
// pre-entry origin; rows of one sequence make one accounting pre-entry (account, debit/credit,
// value, standard history) and each row with a managerial sequence one managerial line of it.
// Values are in the origin's economic index and are converted into the company's indexes
// (OrigemPreLancamentoBO.alimenta*Idx); the origin is saved through OrigemPreLancamentoBO.save,
// which validates the accounting date and numbers the origin, like the pre-entry screen.
OrigemPreLancamentoBO origemBO = factory.create("OrigemPreLancamentoBO")
ContaContabilBO contaContabilBO = factory.create("ContaContabilBO")

def byId = { Class type, Object id, String what ->
	if (id == null) return null
	def found = dao.get(type, (Serializable) id)
	if (found == null) throw new BusinessRuleException("${what} not found: ${id}".toString())
	found
}

GroupedImporterScript.create({ List<Map> rows ->
	Map head = rows[0]
	Empresa empresa = byId(Empresa, head.empresa, "Company")
	IndiceEconomico indice = byId(IndiceEconomico, head.indiceEconomico, "Economic index")
	OrigemPreLancamento origem = new OrigemPreLancamento()
	origem.empresa = empresa
	origem.nrLancamentoMes = head.nrLancamentoMes
	origem.dtOrigPreLanc = head.dtOrigPreLanc
	origem.origemSistema = byId(OrigemSistema, head.origemSistema, "System origin")
	origem.sugestaoContabil = byId(SugestaoContabil, head.sugestaoContabil, "Accounting suggestion")
	origem.indiceEconomico = indice
	origem.dmLancamentoEfetivado = head.dmLancamentoEfetivado.value
	origem.dmTipoMoeda = head.dmTipoMoeda.value
	origem.dmTipoLancamento = head.dmTipoLancamento
	origem.situacao = head.situacao
	origem.txDocumentoArquivo = head.txDocumentoArquivo
	origem.preLancamentosContabeis = []
	rows.groupBy { it.sqPreLancamentoContabil }.each { Object sq, List<Map> linhas ->
		Map row = linhas[0]
		PreLancamentoContabil contabil = new PreLancamentoContabil()
		contabil.origemPreLancamento = origem
		contabil.empresa = empresa
		contabil.sqPreLancamentoContabil = (Integer) sq
		ContaContabil conta = contaContabilBO.getPorCdConta(row.contaContabil, row.tipoPlano)
		if (conta == null) throw new BusinessRuleException("Analytic account not found: ${row.contaContabil}".toString())
		contabil.contaContabil = conta
		contabil.tpDebitoCredito = row.tpDebitoCredito
		contabil.dmAcumula = row.dmAcumula
		contabil.vlLancamento = row.vlLancamento
		contabil.historicoPadrao = byId(HistoricoPadrao, row.historicoPadrao, "Standard history")
		contabil.valorContabil = byId(ValorContabil, row.valorContabil, "Account value")
		contabil.tipoRateio = byId(TipoRateio, row.tipoRateio, "Sharing type")
		contabil.txHistorico = row.txHistorico
		contabil.dmTipoLancamento = origem.dmTipoLancamento?.value
		contabil.dmLancamentoEfetivado = origem.dmLancamentoEfetivado
		contabil.preLancamentosContabeisIdx = origemBO.alimentaPreLancamentoContabilIdx(contabil, empresa, indice)
		contabil.preLancamentosGerenciais = []
		linhas.findAll { it.sqPreLancamentoGerencial != null }.each { Map linha ->
			PreLancamentoGerencial gerencial = new PreLancamentoGerencial()
			gerencial.preLancamentoContabil = contabil
			gerencial.empresa = empresa
			gerencial.sqPreLancamentoGerencial = linha.sqPreLancamentoGerencial
			gerencial.tpDebitoCredito = contabil.tpDebitoCredito
			gerencial.vlLancamento = linha.vlLancamentoGer
			gerencial.estruturaGerencial = dao.uniqueResult("from EstruturaGerencial e where e.cdEstruturaGerencial = ?", linha.estruturaGerencial)
			if (gerencial.estruturaGerencial == null) throw new BusinessRuleException("Managerial structure not found: ${linha.estruturaGerencial}".toString())
			gerencial.preLancamentosGerenciaisIdx = origemBO.alimentaPreLancamentoGerencialIdx(gerencial, empresa, indice)
			contabil.preLancamentosGerenciais.add(gerencial)
		}
		origem.preLancamentosContabeis.add(contabil)
	}
	origemBO.save(origem)
}).withKeyFactory({ Map row -> [row.empresa, row.nrLancamentoMes, row.dtOrigPreLanc, row.origemSistema] })
