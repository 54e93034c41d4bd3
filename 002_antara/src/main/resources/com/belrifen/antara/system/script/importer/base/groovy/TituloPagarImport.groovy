import com.belrifen.antara.exceptions.BusinessRuleException
import com.belrifen.antara.financeiro.pagar.TituloPagarAberturaService
import com.belrifen.antara.financeiro.pagar.TituloParcelaPagarBuilder
import com.belrifen.antara.financeiro.pagar.domain.TituloPagar
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar
import com.belrifen.antara.financeiro.domain.EventoFinanceiro
import com.belrifen.antara.system.script.importer.GroupedImporterScript

// Accounts payable: the rows of one company, supplier, document number and series make one
// payable title; each row one instalment, its values in the title's currency converted into the
// company's indexes (TituloParcelaPagarBuilder.alimentaIdx). TituloPagarAberturaService.abertura
// then saves the title and opens each instalment (opening movement, bank movement, pre-entry)
// like the payable-title screen, refusing a document already registered.
// vlIndiceEconomico is not read: the conversion takes the rates the program holds for the date.
TituloPagarAberturaService aberturaService = factory.create("TituloPagarAberturaService")
TituloParcelaPagarBuilder parcelaBuilder = factory.create("TituloParcelaPagarBuilder")

def lookup = { String hql, Object value, String what ->
	if (value == null) return null
	def found = dao.uniqueResult(hql, value)
	if (found == null) throw new BusinessRuleException("${what} not found: ${value}".toString())
	found
}
def pessoa = { Object cd, String what -> lookup("from Pessoa p where p.cdPessoa = ?", cd, what) }

GroupedImporterScript.create({ List<Map> rows ->
	Map head = rows[0]
	TituloPagar titulo = new TituloPagar()
	titulo.empresa = lookup("from Empresa e where e.cdEmpresa = ?", head.empresa, "Company")
	titulo.fornecedor = pessoa(head.fornecedor, "Supplier")
	titulo.credor = pessoa(head.credor, "Creditor") ?: titulo.fornecedor
	titulo.indiceEconomico = lookup("from IndiceEconomico i where i.idIndiceEconomico = ?", head.indiceEconomico, "Economic index")
	titulo.nrTituloFornecedor = head.nrTituloFornecedor
	titulo.nrSerieTituloFornecedor = head.nrSerieTituloFornecedor
	titulo.dtEmissao = head.dtEmissao
	titulo.dmLancamentoEfetivado = head.dmLancamentoEfetivado.value
	titulo.usuaIdLancamentoEfetivado = 1
	titulo.dmNotaLiberada = head.dmNotaLiberada.value
	titulo.dmAdiantamento = head.dmAdiantamento.value
	titulo.dmTipoMoeda = head.dmTipoMoeda.value
	rows.each { Map row ->
		EventoFinanceiro evento = lookup("from EventoFinanceiro e where e.cdEventoFinanceiro = ?", row.eventoFinanceiro, "Financial event")
		TituloParcelaPagar parcela = new TituloParcelaPagar()
		titulo.addParcela(parcela)
		parcela.portador = lookup("from Portador p where p.cdPortador = ?", row.portador, "Bearer")
		parcela.endosso = pessoa(row.endosso, "Endorsee")
		parcela.modalidadePagamento = lookup("from ModalidadePagamento m where m.cdModalidadePagamento = ?", row.modalidadePagamento, "Payment modality")
		parcela.nrParcela = row.nrParcela
		parcela.txObservacao = row.txObservacao
		parcela.dmNotaDuplicata = row.dmNotaDuplicata
		parcela.dmSituacao = row.dmSituacao.value
		parcela.dmBloqueado = "N"
		parcela.dmVendor = "N"
		parcela.dmDebitoEmConta = "N"
		parcela.dmTipoContaBancaria = "C"
		parcela.dtProcessamento = row.dtProcessamento ?: new org.joda.time.LocalDate()
		parcela.dtVencimento = row.dtVencimento
		parcela.dtPagamento = row.dtPagamento
		parcela.dtAceite = row.dtAceite
		parcela.dtPrevistaPagamento = row.dtPrevistaPagamento ?: row.dtVencimento
		parcela.dtEntrada = row.dtEntrada ?: titulo.dtEmissao
		parcela.txEndosso = row.txEndosso
		parcela.dmLancamentoEfetivado = row.dmLancamentoEfetivadoParcela.value
		parcela.usuaIdLancamentoEfetivado = 1
		parcela.txBarra = row.txBarra
		parcela.nrContaCorrenteDestino = row.nrContaCorrenteDestino
		parcela.vlTitulo = row.vlTitulo
		parcela.vlDescontoAcrescimo = row.vlDescontoAcrescimo
		parcela.vlPago = row.vlPago
		parcela.vlImposto = row.vlImposto
		parcela.vlRetencao = row.vlRetencao
		parcela.dmConvertido = row.dmConvertido.value
		parcela.eventoFinanceiro = evento
		parcela.contaFluxo = evento.contaFluxoDestino
		parcela.titulosParcelasPagarIdx = parcelaBuilder.alimentaIdx(parcela, titulo.empresa, titulo.indiceEconomico)
	}
	aberturaService.abertura(titulo)
}).withKeyFactory({ Map row -> [row.empresa, row.fornecedor, row.nrTituloFornecedor, row.nrSerieTituloFornecedor] })
