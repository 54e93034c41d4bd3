/*
 * Reads volumes and storage positions for the Android endpoints, mixing entity loads through
 * DaoManager with HQL projections into request DTOs. getVolumeRest builds its query with
 * HQLBuilder, appending each optional filter together with its named parameter. The two
 * autocomplete methods build plain HQL with positional parameters and a constructor projection
 * whose argument order must match the DTO constructors.
 */
package com.belrifen.antara.android.dao;

import com.belrifen.antara.android.domain.AutoCompleteRequestDTO;
import com.belrifen.antara.android.domain.PosicaoDepositoRequestDTO;
import com.belrifen.antara.android.domain.VolumeRequestDTO;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.domain.PosicaoDeposito;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class VolumeDepositoDAO {
	
	@Resource private DaoManager dao;
	
	public Volume loadVolume(Integer idVolume) {
		return dao.load(Volume.class, idVolume);
	}
	
	public PosicaoDeposito loadPosicaoDeposito(Integer idPosicaoDeposito) {
		return dao.load(PosicaoDeposito.class, idPosicaoDeposito);
	}

	/**
	 * Fills a VolumeRequestDTO with the volume's position, deposit, packaging and piece count; the
	 * left joins keep volumes that have no packaging, position or company. Each select alias
	 * matches a VolumeRequestDTO property name.
	 */
	public VolumeRequestDTO getVolumeRest(VolumeRequestDTO volumeRest) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select volu.idVolume as idVolume ");
		hql.append(" \t   ,volu.nrVolume as nrVolume ");
		hql.append("       ,volu.nrAno as nrAno ");
		hql.append("	   ,pode.idPosicaoDeposito as idPosicaoDeposito ");
		hql.append("	   ,pode.cdPosicaoDeposito as cdPosicaoDeposito ");
		hql.append("	   ,depo.cdDeposito as cdDeposito ");
		hql.append("	   ,depo.dsDeposito as dsDeposito ");
		hql.append("       ,emba.nmEmbalagem as nmEmbalagem ");
		// sum of stock movements of the volume's batches: entries add, exits subtract
		hql.append("       ,(select   sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		// Only rows with dmAtualizaQtde = 'S' count; entries of 10 and 4 and an exit of 3 give 11,
		// while a volume with no movement rows at all sums to null.
		hql.append("                 THEN(CASE WHEN moes.dmMovimento = 'E' THEN ( moes.qtMovimento) ");
		hql.append(" \t\tWHEN moes.dmMovimento = 'S' THEN - ( moes.qtMovimento) END) ");
		hql.append(" \t\tELSE 0 ");
		hql.append("        END) as nrPecas ");
		hql.append(" from MovimentoEstoque as moes ");
		hql.append(" inner join moes.batch as batc ");
		hql.append(" inner join batc.volume as volume ");
		hql.append("  where volume.idVolume = volu.idVolume )as nrPecas  ");
		hql.append("from Volume volu ");
		hql.append("left Join volu.embalagem emba ");
		hql.append("left join volu.posicaoDeposito pode ");
		hql.append("left join pode.deposito depo ");
		hql.append("left join volu.empresa empr ");
		// The constant true condition lets every optional filter below start with "and".
		hql.append("where 1=1 ");
		// The id wins when both are set; with neither, no filter applies and the descending order
		// makes the highest idVolume the one returned.
		if(volumeRest.getIdVolume() != null) {
			hql.append(" and volu.idVolume = :idVolume ", volumeRest.getIdVolume());
		} else if(volumeRest.getNrVolume() != null) {
			hql.append(" and volu.nrVolume = :nrVolume ", volumeRest.getNrVolume());
			// A number lookup is also restricted to the request's company.
			hql.append(" and empr.cdEmpresa = :cdEmpresa ", volumeRest.getCdEmpresa());
		}
		hql.append(" order by volu.idVolume desc ");
		
		List<VolumeRequestDTO> result = dao.namedQuery(VolumeRequestDTO.class, hql.toString(), hql.toNamedParameters());
		// Returns the first row, or null when nothing matches.
		return CollectionsUtil.isNotEmpty(result) ? result.get(0) : null;
	}

	@SuppressWarnings("unchecked")
	public PosicaoDepositoRequestDTO getPosicaoDeposito(int idPosicaoDeposito) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select pode.idPosicaoDeposito as idPosicaoDeposito ");
		hql.append("	   ,pode.cdPosicaoDeposito as cdPosicaoDeposito ");
		hql.append("	   ,depo.cdDeposito as cdDeposito ");
		hql.append("	   ,depo.dsDeposito as dsDeposito ");
		hql.append("from PosicaoDeposito pode ");
		hql.append("inner join pode.deposito depo ");
		// The inner join drops a position that has no deposit, so such an id finds no row.
		hql.append("where pode.idPosicaoDeposito = :idPosicaoDeposito ", idPosicaoDeposito);
		return (PosicaoDepositoRequestDTO) dao.uniqueNamedQuery(PosicaoDepositoRequestDTO.class, hql.toString(), hql.toNamedParameters());
	}
	
	public List<VolumeRequestDTO> getNrVolumesValidos(AutoCompleteRequestDTO autoCompleteRest) {
		StringBuilder builder = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		builder.append(
		"select new com.belrifen.antara.android.domain.VolumeRequestDTO(volu.nrVolume, volu.nrAno, volu.idVolume, emba.nmEmbalagem)"); 
		builder.append("from Volume volu ");
		builder.append("inner join volu.empresa empr ");
		builder.append("inner join volu.embalagem emba ");
		builder.append("where empr.cdEmpresa = ? ");
		// STR turns the number into text so the like prefix works: identificador "12" becomes
		// "12%", matching 12, 120 and 1234, and a null identificador becomes the literal pattern
		// "null%".
		builder.append("and STR(volu.nrVolume) like ? ");
		builder.append("order by volu.nrVolume ");
		params.add(autoCompleteRest.getCdEmpresa());
		params.add(autoCompleteRest.getIdentificador()+"%");
		return dao.query(builder.toString(), params.toArray(), 0, 6);
	}

	/**
	 * Unlike the volume search, this one has no company filter, and the three-argument constructor
	 * leaves cdDeposito null.
	 */
	public List<PosicaoDepositoRequestDTO> getPosicoesDepositosValidos(AutoCompleteRequestDTO autoCompleteRest) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		hql.append("select new com.belrifen.antara.android.domain.PosicaoDepositoRequestDTO(pode.idPosicaoDeposito, pode.cdPosicaoDeposito, depo.dsDeposito)");
		hql.append("from PosicaoDeposito pode ");
		hql.append("inner join pode.deposito depo ");
		hql.append("where pode.cdPosicaoDeposito like ? ");
		hql.append("order by pode.cdPosicaoDeposito ");
		params.add(autoCompleteRest.getIdentificador()+"%");
		return dao.query(hql.toString(), params.toArray(), 0, 6);
	}

}
