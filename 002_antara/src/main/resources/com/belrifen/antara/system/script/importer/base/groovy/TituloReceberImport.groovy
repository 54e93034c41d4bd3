import com.belrifen.antara.enums.TipoCobranca
import com.belrifen.antara.exceptions.BusinessRuleException
import com.belrifen.antara.financeiro.receber.TituloParcelaReceberBuilder
import com.belrifen.antara.financeiro.receber.TituloReceberAberturaService
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber
import com.belrifen.antara.financeiro.receber.domain.TituloReceber
import com.belrifen.antara.financeiro.domain.EventoFinanceiro
import com.belrifen.antara.system.script.importer.GroupedImporterScript

// Accounts receivable: the rows of one company, customer, title number and series make one
// receivable title; each row one instalment, its values in the title's currency converted into
// the company's indexes (TituloParcelaReceberBuilder.alimentaIdx). TituloReceberAberturaService
// then saves the title and opens each instalment (opening movement, bank movement, pre-entry)
// like the receivable-title screen, refusing a title already registered.
// vlIndiceEconomico is not read: the conversion takes the rates the program holds for the date.
TituloReceberAberturaService aberturaService = factory.create("TituloReceberAberturaService")
TituloParcelaReceberBuilder parcelaBuilder = factory.create("TituloParcelaReceberBuilder")

def lookup = { String hql, Object value, String what ->
	if (value == null) return null
	def found = dao.uniqueResult(hql, value)
	if (found == null) throw new BusinessRuleException("${what} not found: ${value}".toString())
	found
}

GroupedImporterScript.create({ List<Map> rows ->
	Map head = rows[0]
	TituloReceber titulo = new TituloReceber()
	titulo.empresa = lookup("from Empresa e where e.cdEmpresa = ?", head.empresa, "Company")
	titulo.cliente = lookup("from Pessoa p where p.cdPessoa = ?", head.cliente, "Customer")
	titulo.representante = lookup("from Pessoa p where p.cdPessoa = ?", head.representante, "Representative")
	titulo.indiceEconomico = lookup("from IndiceEconomico i where i.idIndiceEconomico = ?", head.indiceEconomico, "Economic index")
	titulo.nrTituloReceber = head.nrTituloReceber
	titulo.nrSerieCliente = head.nrSerieCliente
	titulo.dtEmissao = head.dtEmissao
	titulo.dmLancamentoEfetivado = head.dmLancamentoEfetivado.value
	titulo.usuaIdLancamentoEfetivado = 1
	titulo.dmMostraExtratoFicha = head.dmMostraExtratoFicha?.value ?: "S"
	titulo.dmTipoMoeda = head.dmTipoMoeda?.value ?: "N"
	titulo.parametroCobrancaEscritural = lookup("from ParametroCobrancaEscritural p where p.idParametroCobrEscritural = ?", head.parametroCobrancaEscritural, "Bank collection parameter")
	rows.each { Map row ->
		EventoFinanceiro evento = lookup("from EventoFinanceiro e where e.cdEventoFinanceiro = ?", row.eventoFinanceiro, "Financial event")
		TituloParcelaReceber parcela = new TituloParcelaReceber()
		titulo.addTituloParcelaReceber(parcela)
		parcela.tituloReceber = titulo
		parcela.nrParcelaReceber = row.nrParcelaReceber
		parcela.portador = lookup("from Portador p where p.cdPortador = ?", row.portador, "Bearer")
		parcela.dmSituacao = row.dmSituacao.value
		parcela.dtCadastro = titulo.dtEmissao
		parcela.dtVencimento = row.dtVencimento
		parcela.dtPrevistaPagamento = row.dtPrevistaPagamento
		parcela.dtPagamento = row.dtPagamento
		parcela.dmCobrarJuros = row.dmCobrarJuros?.value ?: "N"
		parcela.dmCobranca = row.dmCobranca ?: TipoCobranca.NORMAL
		parcela.txObservacao = row.txObservacao
		parcela.vlRecebido = row.vlRecebido
		parcela.vlFaturaServico = row.vlFaturaServico
		parcela.vlFaturaVenda = row.vlFaturaVenda
		parcela.vlTitulo = row.vlTitulo
		parcela.vlJuroPago = row.vlJuroPago
		parcela.dmCobrancaBancaria = row.dmCobrancaBancaria.value
		parcela.vlImposto = row.vlImposto
		parcela.vlRetencao = row.vlRetencao
		parcela.dmTipoParcela = row.dmTipoParcela
		parcela.txNossoNumero = row.txNossoNumero
		parcela.dmImpressao = "N"
		parcela.dmLancamentoEfetivado = titulo.dmLancamentoEfetivado
		parcela.usuaIdLancamentoEfetivado = 1
		parcela.eventoFinanceiro = evento
		parcela.contaFluxo = evento.contaFluxoDestino
		parcela.titulosParcelasRecebIdx = parcelaBuilder.alimentaIdx(parcela, titulo.empresa, titulo.indiceEconomico)
	}
	aberturaService.abertura(titulo, titulo.empresa)
}).withKeyFactory({ Map row -> [row.empresa, row.cliente, row.nrTituloReceber, row.nrSerieCliente] })
