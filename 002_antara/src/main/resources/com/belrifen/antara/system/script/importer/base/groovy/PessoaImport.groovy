import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial
import com.belrifen.antara.enums.SimNao
import com.belrifen.antara.exceptions.BusinessRuleException
import com.belrifen.antara.geral.bo.PessoaBO
import com.belrifen.antara.geral.domain.*
import com.belrifen.antara.system.script.importer.StreamImporterScript

// People: one row a person (customer, employee, supplier, carrier, representative, guarantor,
// collector, delivery) with the company it belongs to, one contact, one phone and, per role
// marked S, its role and group, plus the role's own data (employee job/shift, customer billing
// address, payment day, commercial reference, representatives and export address, supplier and
// carrier data, representative data). A code already in use is refused; saved through
// PessoaBO.savePessoa (supplier letter unique) like the person screen.
PessoaBO pessoaBO = factory.create("PessoaBO")

def roles = [funcionario: "U", cliente: "C", fornecedor: "F", transportador: "T", representante: "R",
		avalista: "A", cobrador: "B", entrega: "E"]
def groups = [funcionario: "cdGrupoPessoaFuncionario", cliente: "cdGrupoPessoaCliente", fornecedor: "cdGrupoPessoaFornecedor",
		transportador: "cdGrupoPessoaTransportador", representante: "cdGrupoPessoaRepresentante", avalista: "cdGrupoPessoaAvalista",
		cobrador: "cdGrupoPessoaCobrador", entrega: "cdGrupoPessoaEntrega"]

def lookup = { String hql, List values, String what ->
	if (values.contains(null)) return null
	List found = dao.query(hql, values.toArray())
	if (found.isEmpty()) throw new BusinessRuleException("${what} not found: ${values[-1]}".toString())
	found[0]
}
def pessoa = { Object cd, String what -> lookup("from Pessoa p where p.cdPessoa = ?", [cd], what) }
def cidade = { Object id -> lookup("from Cidade c where c.idCidade = ?", [id], "City") }
def uf = { Object cd -> lookup("from UnidadeFederativa u where u.cdUnidadeFederativa = ?", [cd], "State") }
def flag = { Object value -> value instanceof SimNao ? ((SimNao) value).value : value }

StreamImporterScript.create({ Map row ->
	if (!pessoaBO.isCodigoValido(row.cdPessoa)) throw new BusinessRuleException("Person already exists: ${row.cdPessoa}".toString())
	Empresa empresa = lookup("from Empresa e where e.cdEmpresa = ?", [row.cdEmpresa], "Company")
	Pessoa p = new Pessoa()
	p.cdPessoa = row.cdPessoa
	p.nmRazaoSocial = row.nmRazaoSocial
	p.nmFantasia = row.nmFantasia
	p.pessoaMatriz = pessoa(row.cdPessoaMatriz, "Head office")
	p.dmIdentificaPessoa = row.dmIdentificaPessoa ?: "S"
	p.dmCnpjCpf = row.dmCnpjCpf
	p.txDocumentoEstrangeiro = row.txDocumentoEstrangeiro
	p.nrInscricaoEstadual = row.nrInscricaoEstadual
	p.tipoContribuinteIcms = row.tipoContribuinteIcms
	p.nrInscricaoMunicipal = row.nrInscricaoMunicipal
	p.nmEndereco = row.nmEndereco
	p.nrEndereco = row.nrEndereco
	p.txComplemento = row.txComplemento
	p.nmBairro = row.nmBairro
	p.dmCep = row.dmCep
	p.nrCaixaPostal = row.nrCaixaPostal
	p.cidade = cidade(row.idCidade) ?: lookup("from Cidade c where upper(c.nmCidade) = upper(?)", [row.nmCidade], "City")
	p.txEmail = row.txEmail
	p.ramoAtividade = lookup("from RamoAtividade r where r.idRamoAtividade = ?", [row.idRamoAtividade], "Activity")
	p.txObs = row.txObs
	p.dtCadastro = row.dtCadastro
	p.dmSituacaoPessoa = row.dmSituacaoPessoa
	p.dtFundacao = row.dtFundacao
	p.modalidadePagamento = lookup("from ModalidadePagamento m where m.cdModalidadePagamento = ?", [row.cdModalidadePagamento], "Payment modality")
	p.condicaoPagamento = lookup("from CondicaoPagamento c where c.idCondicaoPagamento = ?", [row.idCondicaoPagamento], "Payment term")
	p.pessoaTransportadora = pessoa(row.cdPessoaTransportadora, "Carrier")
	p.indiceEconomico = lookup("from IndiceEconomico i where i.idIndiceEconomico = ?", [row.idIndiceEconomico], "Economic index")
	p.eventoFinanceiro = lookup("from EventoFinanceiro e where e.cdEventoFinanceiro = ?", [row.cdEventoFinanceiro], "Financial event")
	p.indiceEconomicoFinanceiro = lookup("from IndiceEconomico i where i.idIndiceEconomico = ?", [row.idIndiceEconomicoFaturamento], "Billing economic index")
	p.cdPessoaCliente = row.cdPessoaCliente
	p.usuarioStamp = "importador"

	PessoaEmpresa pessoaEmpresa = new PessoaEmpresa()
	pessoaEmpresa.empresa = empresa
	p.addPessoaEmpresa(pessoaEmpresa)
	roles.each { String field, String tipo ->
		if (row[field] == SimNao.SIM) {
			TipoPessoa tipoPessoa = new TipoPessoa()
			tipoPessoa.dmTipoPessoa = tipo
			tipoPessoa.dmSituacao = "A"
			tipoPessoa.grupoPessoa = lookup("from GrupoPessoa g where g.cdGrupoPessoa = ?", [row[groups[field]]], "Person group")
			p.addTipoPessoa(tipoPessoa)
		}
	}
	if (row.txContatoPessoa != null) {
		ContatoPessoa contato = new ContatoPessoa()
		contato.pessoa = p
		contato.sqContatoPessoa = 1
		contato.txContatoPessoa = row.txContatoPessoa
		contato.txCargo = row.txCargoContato
		contato.txTelefone = row.txTelefoneContato
		contato.txEmail = row.txEmailContato
		contato.txCPF = row.txCPFContato
		p.contatosPessoas = [contato]
	}
	if (row.txTelefoneCliente != null) {
		TelefonePessoa telefone = new TelefonePessoa()
		telefone.pessoa = p
		telefone.sqTelefonePessoa = 1
		telefone.dmTipoTelefone = row.dmTipoTelefoneCliente
		telefone.txTelefone = row.txTelefoneCliente
		p.telefonesPessoas = [telefone]
	}

	// employee
	p.cargoFuncionario = lookup("from CargoFuncionario c where c.cdCargoFuncionario = ?", [row.cdCargoFuncionario], "Job")
	p.pessoaSupervisor = pessoa(row.cdPessoaSupervisor, "Supervisor")
	p.turno = lookup("from Turno t where t.empresa.cdEmpresa = ? and t.cdTurno = ?", [row.cdEmpresa, row.cdTurno], "Shift")
	p.estruturaGerencial = (EstruturaGerencial) lookup("from EstruturaGerencial e where e.tipoEstrutura.cdTipoEstrutura = ? and e.cdEstruturaGerencial = ?",
			[row.cdTipoEstruturaGerencial, row.cdEstruturaGerencial], "Managerial structure")
	p.cdCbo = row.cdCbo
	p.cdPis = row.cdPis
	p.qtDependenteIrrf = row.qtDependenteIrrf ?: 0

	// customer
	p.nrSerieAtual = row.nrSerieAtual
	p.pessoaAvalista = pessoa(row.cdPessoaAvalista, "Guarantor")
	p.portador = lookup("from Portador p where p.cdPortador = ?", [row.cdPortador], "Bearer")
	p.dmSituacaoFinanceira = row.dmSituacaoFinanceira
	p.nrSuframa = row.nrSuframa
	p.dmSimples = flag(row.dmSimples)
	p.agencia = row.agencia
	p.contaCorrente = row.contaCorrente
	p.dmTipoContaBancaria = row.dmTipoContaBancaria
	p.pessoaRedespacho = pessoa(row.cdPessoaRedespacho, "Redispatch carrier")
	p.tipoFrete = lookup("from TipoFrete t where t.cdTipoFrete = ?", [row.cdTipoFrete], "Freight type")
	p.dmViaTransporte = row.dmViaTransporte
	p.dmLocalInspecao = row.dmLocalInspecao
	p.txEspecie = row.txEspecie
	p.txMarca = row.txMarca
	p.zonaVenda = lookup("from ZonaVenda z where z.idZonaVenda = ?", [row.idZonaVenda], "Sales zone")
	p.unidadeMedida = lookup("from UnidadeMedida u where u.cdUnidadeMedida = ?", [row.cdUnidadeMedida], "Unit of measure")
	p.textoGeral = lookup("from TextoGeral t where t.idTextoGeral = ?", [row.idTextoGeral], "General text")
	p.nrPrioridade = row.nrPrioridade
	if ([row.nmNacionalidade, row.nmNaturalidade, row.dmEstadoCivil, row.dmSexo, row.qtFilhos, row.dmCasaPropria, row.txTempoResidencia, row.nmLocador].any { it != null }) {
		ComplementoPessoa complemento = new ComplementoPessoa()
		complemento.pessoa = p
		complemento.nmNacionalidade = row.nmNacionalidade
		complemento.nmNaturalidade = row.nmNaturalidade
		complemento.dmEstadoCivil = row.dmEstadoCivil
		complemento.dmSexo = row.dmSexo
		complemento.qtFilhos = row.qtFilhos
		complemento.dmCasaPropria = flag(row.dmCasaPropria)
		complemento.txTempoResidencia = row.txTempoResidencia
		complemento.nmLocador = row.nmLocador
		p.complementoPessoa = complemento
	}
	if (row.nrDiaPagamento != null) {
		DiaPagtoPessoa dia = new DiaPagtoPessoa()
		dia.pessoa = p
		dia.sqDiaPagtoPessoa = 1
		dia.nrDiaPagamento = row.nrDiaPagamento
		dia.dmTipoDiaPagamento = row.dmTipoDiaPagamento
		p.diasPagtoPessoas = [dia]
	}
	if (row.txEnderecoCobranca != null) {
		EnderecoCobranca cobranca = new EnderecoCobranca()
		cobranca.pessoa = p
		cobranca.txEndereco = row.txEnderecoCobranca
		cobranca.txBairro = row.txBairroCobranca
		cobranca.cidade = cidade(row.idCidadeCobranca)
		cobranca.dmCep = row.dmCepCobranca?.toString()
		p.enderecoCobranca = cobranca
	}
	if (row.nmInformante != null || row.nmEmpresa != null) {
		ReferenciaComercial referencia = new ReferenciaComercial()
		referencia.pessoa = p
		referencia.sqReferenciaComercial = 1
		referencia.nmInformante = row.nmInformante
		referencia.nmEmpresa = row.nmEmpresa
		referencia.txInformacao = row.tfTxInformacao
		referencia.qtCompras = row.qtCompras
		referencia.qtMediaParcelas = row.qtMediaParcelas
		referencia.vlMedioPrestacoes = row.vlMedioPrestacoes
		referencia.dtCadastro = row.dtCadastroRefComercial
		referencia.dtUltimaCompra = row.dtUltimaCompraRefComercial
		referencia.dtAtualizacao = row.dtAtualizacaoRefComercial
		p.referenciasComerciais = [referencia]
	}
	((String) row.cdsPessoasRepresentantes)?.split(",")?.each { String cd ->
		p.addRepresentante((Pessoa) pessoa(Integer.valueOf(cd.trim()), "Representative"))
	}
	if (row.dmTipoEnderecoExportacao != null) {
		InvoiceEnderecoPessoa endereco = new InvoiceEnderecoPessoa()
		endereco.pessoa = p
		endereco.dmTipoEndereco = row.dmTipoEnderecoExportacao
		endereco.nmInvoiceEndereco = row.nmInvoiceEnderecoExportacao
		endereco.nmAddress1 = row.nmAddressExportacao1
		endereco.nmAddress2 = row.nmAddressExportacao2
		endereco.nmAddress3 = row.nmAddressExportacao3
		endereco.nmAddress4 = row.nmAddressExportacao4
		endereco.nmContato = row.nmContatoExportacao
		endereco.txTelefone = row.txTelefoneExportacao
		endereco.txFax = row.txFaxExportacao
		p.invoicesEnderecosPessoas = [endereco]
	}

	// supplier
	p.pessoaEndosso = pessoa(row.cdPessoaEndosso, "Endorsee")
	p.nrCartaoDebito = row.nrCartaoDebito
	p.nmSwift = row.nmSwift
	p.dtLicencaAmbiental = row.dtLicencaAmbiental
	p.peRecorte = row.peRecorte
	p.agenciador = lookup("from Agenciador a where a.idAgenciador = ?", [row.idAgenciador], "Agent")
	p.txEmailFornecedor = row.txEmailFornecedor
	p.cdLetraFornecedor = row.cdLetraFornecedor

	// carrier
	p.nrPlacaVeiculo = row.nrPlacaVeiculo
	p.unidadeFederativa = uf(row.cdUnidadeFederativaVeiculo)
	p.nrPlacaCarreta = row.nrPlacaCarreta
	p.unidadeFederativaCarreta = uf(row.cdUnidadeFederativaCarreta)
	p.inscricaoInss = row.inscricaoInss
	p.pisPasep = row.pisPasep
	p.rgTransportador = row.rgTransportador
	p.expedicaoRg = row.expedicaoRg
	p.unidadeFederativaTransportador = uf(row.cdUnidadeFederativaTransportador)
	p.cnhTransportador = row.cnhTransportador

	// representative
	if (row.representante == SimNao.SIM) {
		DadoRepresentante dado = new DadoRepresentante()
		dado.pessoa = p
		dado.nrCore = row.nrCore
		dado.peIrrf = row.peIrrf
		dado.txAreaAtuacao = row.txAreaAtuacao
		dado.dtAdmissao = row.dtAdmissao
		p.dadoRepresentante = dado
	}
	pessoaBO.savePessoa(p)
})
