/*
 * Builds and runs the two HQL queries that feed duplicate printing, each returning one flat
 * DuplicataQueryView row per matched receivable parcel (or more, when joins multiply rows).
 * pesquisaDuplicatas reaches parcels through the client notes linked to their title, while
 * pesquisaDuplicatasSemVinculoNota takes titles with no note link and reads values from the
 * indexed parcel table. Both methods build the text and its named parameters together in one
 * HQLBuilder, add optional filters only when the DTO field is set, and add extra joins and
 * conditions when isClienteAbuhler() is true. Both sort by parcel id, which the service's row
 * grouping depends on.
 */
package com.belrifen.antara.venda.faturamento.report.domain;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.venda.faturamento.report.app.ImpressaoDuplicataFilterDTO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ImpressaoDuplicataReportDAO {

	/**
	 * Runs the assembled HQL and maps each selected alias onto the same-named DuplicataQueryView
	 * property.
	 */
	@Resource
	private DaoManager dao;

	/**
	 * Returns parcels of effective titles tied to client notes with situation '1' issued in the
	 * filter's date range, with customer and billing address data and, in the isClienteAbuhler
	 * mode, representative and operation nature.
	 */
	public List<DuplicataQueryView> pesquisaDuplicatas(ImpressaoDuplicataFilterDTO filtro) throws AntaraException {

		HQLBuilder hql = new HQLBuilder();
		hql.append( "select distinct nocl.dtEmissao as dtEmissao " );
		hql.append( "      ,tpre.dtVencimento as dtVencimento " );
		hql.append( "      ,nocl.nrNotaFiscalCliente as nrNotaFiscalCliente "  );
        // vlNota is a correlated subquery that sums the indexed item values of the same note
        // (nocl2 = nocl), counting only items whose nature has dmFaturamento 'S' and whose indexer
        // belongs to the filter's economic index.
        hql.append( "      ,( select sum(inci.vlItem) "                        );
        hql.append( "			from ItemNotaClienteIdx inci "                  );
        hql.append( "			inner join inci.itemNotaCliente incl "          );
        hql.append( "			inner join incl.itemNatureza itna2 "            );
        hql.append( "			inner join incl.notaCliente nocl2 "             );
		hql.append( "			inner join inci.parametroIndexador pain "       );
		hql.append( "			inner join pain.indiceEconomico inec "          );
        hql.append( "			where nocl2 = nocl "                            );
        hql.append( "			and itna2.dmFaturamento = 'S' "                 );
		// The two-argument append pairs the fragment with the value for its named parameter, and
		// toNamedParameters later returns all of these pairs for the query call.
		hql.append( "			and inec = :indiceEconomico " , filtro.getIndiceEconomico() );
        hql.append( " 	   ) as vlNota "                                        );
		hql.append( "      ,tpre.vlTitulo as vlTitulo "                         );
		hql.append( "      ,tpre.nrParcelaReceber as nrParcelaReceber "         );
		hql.append( "      ,pess.nmRazaoSocial as nmRazaoSocial "               );
		hql.append( "      ,pess.cdPessoa as cdPessoa "                         );
		hql.append( "      ,pess.nmEndereco as nmEndereco "                     );
		hql.append( "      ,pess.nmBairro as nmBairro "                         );
		hql.append( "      ,pess.dmCep as dmCep "                               );
		hql.append( "      ,pess.dmCnpjCpf as dmCnpjCpf "                       );
		hql.append( "      ,cida.nmCidade as nmCidade "                         );
		hql.append( "      ,unfe.cdUnidadeFederativa as cdUnidadeFederativa "   );
		hql.append( "      ,pess.nrInscricaoEstadual as nrInscricaoEstadual "   );
		hql.append( "      ,tpre.vlDesconto as vlDesconto "                     );
		hql.append( "      ,nocl.txViaTransporte as txViaTransporte "           );
		hql.append( "      ,tire.nrTituloReceber as nrTituloReceber "           );
		hql.append( "      ,tpre.idTituloParcelaReceber as idTituloParcelaReceber ");
		hql.append( "      ,pess.nrEndereco as nrEndereco  ");
		// These billing-address columns come from left joins, so they are null for customers
		// without a billing address; the service uses that null to choose between addresses.
		hql.append( "  	  ,enco.dmCep as dmCepEnderecoCobranca ");
		hql.append( "  	  ,enco.txEndereco as txEnderecoCobranca ");
		hql.append( "  	  ,cida2.nmCidade as nmCidadeEnderecoCobranca ");
		hql.append( "  	  ,unfe2.cdUnidadeFederativa as cdUnidadeFederativaEnderecoCobranca ");
		hql.append( "  	  ,enco.txBairro as txBairroEnderecoCobranca ");
		// These select items use the aliases repr and naop, which are only declared by the joins
		// added under the same condition below, so the two blocks must stay in step.
		if ( filtro.isClienteAbuhler() ){
			hql.append("  	  ,repr.nmFantasia as nmFantasiaRepresentanteComissao ");
			hql.append("  	  ,naop.cdNaturezaOperacao as cdNaturezaOperacao ");
		}
		
		hql.append( "from TituloParcelaReceber as tpre " );
		hql.append( "inner join tpre.tituloReceber as tire " );
		hql.append( "inner join tire.titulosNotasClientes as tinc " );
		hql.append( "inner join tinc.notaCliente as nocl " );
		hql.append( "inner join nocl.empresa as empr " );
		hql.append( "inner join nocl.pessoa as pess " );
		hql.append( "inner join pess.cidade as cida " );
		hql.append( "inner join cida.unidadeFederativa as unfe " );
		// Left joins keep customers that have no billing address, or whose billing address has no
		// city, in the result.
		hql.append( "left join pess.enderecoCobranca as enco " );
		hql.append( "left join enco.cidade as cida2 " );
		hql.append( "left join cida2.unidadeFederativa as unfe2 " );
		if ( filtro.isClienteAbuhler() ){
			// In this mode the inner join drops any parcel that has no client movement at all.
			hql.append( "inner join tpre.movimentosClientes mocl " );
			hql.append( "left join mocl.movimentosClientesComissoes mocc " );
			hql.append( "left join mocc.representante as repr " );
			// Joining the note's items can return several rows per parcel, one per item nature,
			// when natures differ. The distinct does not collapse them, so the service keeps only
			// the first row per parcel id.
			hql.append( "left join nocl.itensNotasClientes itnc " );
			hql.append( "left join itnc.itemNatureza itna " );
			hql.append( "left join itna.naturezaOperacao naop " );
		}
		
		// The date range is appended unconditionally, so both filter dates are always bound.
		hql.append( "where nocl.dmSituacao = '1' and nocl.dtEmissao between :dtInicial ", filtro.getDtInicio() );
		hql.append( " and :dtFinal ",  filtro.getDtFinal() );
		hql.append( "and tpre.dmLancamentoEfetivado = 'S' " );
		hql.append( "and tire.dmLancamentoEfetivado = 'S' " );
		if (filtro.getEmpresa() != null) {
			hql.append( "and empr.cdEmpresa = :cdEmpresa ", filtro.getEmpresa().getCdEmpresa() );
		}
		// A start number alone gives an exact match. An end number without a start number is
		// ignored.
		if (filtro.getNrNotaInicio() != null) {
			if ( filtro.getNrNotaFinal() != null ) {
				hql.append( "and nocl.nrNotaFiscalCliente between :nrNotaFiscalInicio ", filtro.getNrNotaInicio() );
				hql.append( " and :nrNotaFiscalFinal ", filtro.getNrNotaFinal() );
			} else {
				hql.append( "and nocl.nrNotaFiscalCliente = :nrNotaFiscalCliente " , filtro.getNrNotaInicio() );
			}
		}
		if (filtro.getCliente() != null) {
			hql.append( "and pess.cdPessoa = :cdCliente ", filtro.getCliente().getCdPessoa() );
		}
		if ( filtro.isClienteAbuhler() ){
			// Keeps the parcel when it has no commission, or only the commission row with the
			// lowest id for its movement, so one representative is reported per movement.
			hql.append( "and (mocc is null or mocc.idMovtoClienteComissao = (select min(mocc1.idMovtoClienteComissao) " );
			hql.append( "                        from MovimentoClienteComissao as mocc1 " );
			hql.append( "                        inner join mocc1.movimentoCliente as mocl2 " );
			hql.append( "                        where mocl2.idMovimentoCliente = mocl.idMovimentoCliente)) " );
			// Restricts to debit movements, matched again by the lowest movement id.
			hql.append( "and (mocl.dmDebitoCredito = 'D' and " );		
			hql.append( "     mocl.idMovimentoCliente = (select min(mocl1.idMovimentoCliente) " );		
			hql.append( "                                from MovimentoCliente as mocl1 " );		
			hql.append( "                                where mocl1.idMovimentoCliente = mocl.idMovimentoCliente)) " );		
			// Because this compares a left-joined alias, parcels whose note has no invoiced item
			// nature drop out in this mode.
			hql.append( "and itna.dmFaturamento = 'S' " );		
		}

		// Rows must come grouped by parcel id, because montaResultDuplicata detects a new parcel
		// only by comparing each row's id with the previous one.
		hql.append("order by tpre.idTituloParcelaReceber ");			
		
		return dao.namedQuery(DuplicataQueryView.class, hql.toString(), hql.toNamedParameters());
	}

	/**
	 * Returns parcels of effective titles with no linked client note, where the parcel's own
	 * situation is '0'. It fills the note columns from the title so both queries produce the same
	 * view shape.
	 */
	public List<DuplicataQueryView> pesquisaDuplicatasSemVinculoNota(ImpressaoDuplicataFilterDTO filtro) throws AntaraException {

		HQLBuilder hql = new HQLBuilder();
		// The title's emission date and number stand in for the note's emission date and number.
		hql.append( "select distinct tire.dtEmissao as dtEmissao " );
		hql.append( "      ,tpre.dtVencimento as dtVencimento " );
		hql.append( "      ,tire.nrTituloReceber as nrNotaFiscalCliente "  );
		// vlNota and vlTitulo are both the parcel's value in the indexed table, so note value and
		// parcel value print the same.
		hql.append( "      ,tpri.vlTitulo as vlNota "  );
		hql.append( "      ,tpri.vlTitulo as vlTitulo "                         );
		hql.append( "      ,tpre.nrParcelaReceber as nrParcelaReceber "         );
		hql.append( "      ,pess.nmRazaoSocial as nmRazaoSocial "               );
		hql.append( "      ,pess.cdPessoa as cdPessoa "                         );
		hql.append( "      ,pess.nmEndereco as nmEndereco "                     );
		hql.append( "      ,pess.nmBairro as nmBairro "                         );
		hql.append( "      ,pess.dmCep as dmCep "                               );
		hql.append( "      ,pess.dmCnpjCpf as dmCnpjCpf "                       );
		hql.append( "      ,cida.nmCidade as nmCidade "                         );
		hql.append( "      ,unfe.cdUnidadeFederativa as cdUnidadeFederativa "   );
		hql.append( "      ,pess.nrInscricaoEstadual as nrInscricaoEstadual "   );
		hql.append( "      ,tpre.vlDesconto as vlDesconto "                     );
		// The parcel observation is returned under the txViaTransporte alias to fill the slot the
		// note query uses for transport.
		hql.append( "      ,tpre.txObservacao as txViaTransporte "              );
		hql.append( "      ,tire.nrTituloReceber as nrTituloReceber "           );
		hql.append( "      ,tpre.idTituloParcelaReceber as idTituloParcelaReceber ");
		hql.append( "      ,pess.nrEndereco as nrEndereco ");
		hql.append( "  	  ,enco.dmCep as dmCepEnderecoCobranca ");
		hql.append( "  	  ,enco.txEndereco as txEnderecoCobranca ");
		hql.append( "  	  ,cida2.nmCidade as nmCidadeEnderecoCobranca ");
		hql.append( "  	  ,unfe2.cdUnidadeFederativa as cdUnidadeFederativaEnderecoCobranca ");
		hql.append( "  	  ,enco.txBairro as txBairroEnderecoCobranca ");
		if ( filtro.isClienteAbuhler() ){
			hql.append("  	  ,repr.nmFantasia as nmFantasiaRepresentanteComissao ");
		}
		
		hql.append( "from TituloParcelaReceber as tpre " );
		hql.append( "inner join tpre.tituloReceber as tire " );
		// Inner join: titles without a representative are excluded here in every mode, not only in
		// the isClienteAbuhler mode.
		hql.append( "inner join tire.representante as repr " );
		hql.append( "inner join tire.empresa as empr " );
		// Each parcel has indexed rows per economic index, and the index condition below narrows
		// these rows to one index.
		hql.append( "inner join tpre.titulosParcelasRecebIdx tpri " );
		hql.append( "inner join tpri.parametroIndexador as pain " );
		hql.append( "inner join pain.indiceEconomico as inec " );
		hql.append( "inner join tire.cliente as pess " );
		hql.append( "inner join pess.cidade as cida " );
		hql.append( "inner join cida.unidadeFederativa as unfe " );
		hql.append( "left join pess.enderecoCobranca as enco " );
		hql.append( "left join enco.cidade as cida2 " );
		hql.append( "left join cida2.unidadeFederativa as unfe2 " );
		hql.append( "inner join tpre.movimentosClientes as mocl " );
		hql.append( "left join mocl.movimentosClientesComissoes as mocc " );
		// Left join paired with "tinc is null" below, which keeps only titles that have no
		// client-note link.
		hql.append( "left join tire.titulosNotasClientes as tinc " );
		hql.append( "where tpre.dmSituacao = '0' and tire.dtEmissao between :dtInicial ", filtro.getDtInicio() );
		hql.append( " and :dtFinal ", filtro.getDtFinal() );
		hql.append( " and tpre.dmLancamentoEfetivado = 'S' " );
		hql.append( " and tire.dmLancamentoEfetivado = 'S' " );
		// The index is dereferenced without a null check, so this query requires the filter to
		// carry an economic index.
		hql.append( "and inec.idIndiceEconomico = :idIndiceEconomico ", filtro.getIndiceEconomico().getIdIndiceEconomico() );
		// This is the condition that separates these parcels from the note-linked ones returned by
		// the other method.
		hql.append( "and  tinc is null ");
		if (filtro.getEmpresa() != null) {
			hql.append( "and empr.cdEmpresa = :cdEmpresa ", filtro.getEmpresa().getCdEmpresa() );
		}
		if (filtro.getCliente() != null) {
			hql.append( "and pess.cdPessoa = :cdCliente  ", filtro.getCliente().getCdPessoa() );
		}
		// Same commission and debit restriction as the note-based query, without the item-nature
		// condition since no note items are joined.
		if ( filtro.isClienteAbuhler() ){
			hql.append( "and (mocc is null or mocc.idMovtoClienteComissao = (select min(mocc1.idMovtoClienteComissao) " );
			hql.append( "                        from MovimentoClienteComissao as mocc1 " );
			hql.append( "                        inner join mocc1.movimentoCliente as mocl2 " );
			hql.append( "                        where mocl2.idMovimentoCliente = mocl.idMovimentoCliente)) " );
			hql.append( "and (mocl.dmDebitoCredito = 'D' and " );		
			hql.append( "     mocl.idMovimentoCliente = (select min(mocl1.idMovimentoCliente) " );		
			hql.append( "                                from MovimentoCliente as mocl1 " );		
			hql.append( "                                where mocl1.idMovimentoCliente = mocl.idMovimentoCliente)) " );		
		}

		// Grouping by parcel id is needed for montaResultDuplicata, as in the other query.
		hql.append("order by tpre.idTituloParcelaReceber ");			
		
		return dao.namedQuery(DuplicataQueryView.class, hql.toString(), hql.toNamedParameters());
	}
	
}
