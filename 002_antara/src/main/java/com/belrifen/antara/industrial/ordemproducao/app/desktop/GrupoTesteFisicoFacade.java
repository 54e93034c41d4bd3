/*
 * Desktop-facing entry point for physical-test groups of production orders. Most methods forward
 * unchanged to GrupoOpTesteFisicoService for querying, loading, saving, deleting and approving
 * groups. The two methods that create physical tests first hand a
 * SugereOpTesteFisicoValidationStack for the group to the validation handler, and only then call
 * OpTesteFisicoBuilder. The facade keeps no state of its own beyond its injected collaborators.
 */
package com.belrifen.antara.industrial.ordemproducao.app.desktop;

import com.belrifen.antara.industrial.ordemproducao.domain.GrupoOpTesteFisicoService;
import com.belrifen.antara.industrial.ordemproducao.domain.OpTesteFisico;
import com.belrifen.antara.industrial.ordemproducao.domain.OpTesteFisicoBuilder;
import com.belrifen.antara.industrial.ordemproducao.domain.SugereOpTesteFisicoValidationStack;
import com.belrifen.antara.industrial.qualidade.domain.GrupoOpTesteFisico;
import com.belrifen.antara.industrial.qualidade.domain.OpTesteFisicoService;
import com.belrifen.antara.util.compartilhado.AntaraValidationServerHandler;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class GrupoTesteFisicoFacade {

	@Resource
	private GrupoOpTesteFisicoService grupoOpTesteFisicoService;
	@Resource
	private OpTesteFisicoBuilder opTesteFisicoBuilder;
	@Resource
	private AntaraValidationServerHandler antaraValidationServerHandler;
	@Resource
	private OpTesteFisicoService opTesteFisicoService;
	
	/**
	 * Query that also receives a start and end date; the date handling lives in the service.
	 */
	public List<GrupoOpTesteFisico> getByHql(GrupoOpTesteFisico bean, LocalDate dtInicial, LocalDate dtFinal) {
		return grupoOpTesteFisicoService.getByHql(bean, dtInicial, dtFinal);
	}
	public List<GrupoOpTesteFisico> query(GrupoOpTesteFisico bean) {
		return grupoOpTesteFisicoService.query(bean);
	}
	/**
	 * Distinct from saveWithoutValidation and save, which call separate service methods; choose
	 * the one whose service behaviour fits.
	 */
	public GrupoOpTesteFisico saveNewGrupoTeste(GrupoOpTesteFisico bean){
		return grupoOpTesteFisicoService.saveNewGrupoTeste(bean);
	}
	public GrupoOpTesteFisico saveWithoutValidation(GrupoOpTesteFisico bean){
		return grupoOpTesteFisicoService.saveWithoutValidation(bean);
	}
	public void delete(GrupoOpTesteFisico bean){
		grupoOpTesteFisicoService.delete(bean);
	}
	/**
	 * Overloaded with loadAndInitialize(Integer), which loads by id instead of by bean.
	 */
	public GrupoOpTesteFisico loadAndInitialize(GrupoOpTesteFisico bean) {
		return grupoOpTesteFisicoService.loadAndInitialize(bean);
	}
	/**
	 * The approving user's name is passed through to the service with the group.
	 */
	public void aprovarGrupoTeste(GrupoOpTesteFisico grupoOpTesteFisico, String nmUsuarioAvaliacao){
		grupoOpTesteFisicoService.aprovarGrupoTeste(grupoOpTesteFisico, nmUsuarioAvaliacao);
	}
	public GrupoOpTesteFisico loadByOpGrupoTeste(GrupoOpTesteFisico bean){
		return grupoOpTesteFisicoService.loadByOpGrupoTeste(bean);
	}
	/**
	 * Validation runs before the builder, so a group is checked the same way here and in
	 * createNewOpTesteFisico. This method returns a list of suggested tests built for the group,
	 * stamped with usuarioStamp.
	 */
	public List<OpTesteFisico> sugereOpTesteFisico(GrupoOpTesteFisico grupoOpTesteFisico, String usuarioStamp){
		antaraValidationServerHandler.handleValidation(new SugereOpTesteFisicoValidationStack(grupoOpTesteFisico));
		return opTesteFisicoBuilder.buildOpTesteFisico(grupoOpTesteFisico, usuarioStamp);
	}
	/**
	 * Uses the same validation stack as sugereOpTesteFisico, but builds a single new test instead
	 * of a suggested list.
	 */
	public OpTesteFisico createNewOpTesteFisico(GrupoOpTesteFisico grupoOpTesteFisico, String usuarioStamp){
		antaraValidationServerHandler.handleValidation(new SugereOpTesteFisicoValidationStack(grupoOpTesteFisico));
		return opTesteFisicoBuilder.buildNewOpTesteFisico(grupoOpTesteFisico, usuarioStamp);
	}
	
	public GrupoOpTesteFisico loadAndInitialize(Integer id) {
		return grupoOpTesteFisicoService.loadAndInitialize(id);
	}
	public void save(GrupoOpTesteFisico bean) {
		grupoOpTesteFisicoService.save(bean);
	}
	
	/**
	 * Same dated parameters as getByHql, but it calls the service's query overload.
	 */
	public List<GrupoOpTesteFisico> query(GrupoOpTesteFisico bean, LocalDate dtInicial, LocalDate dtFinal) {
		return grupoOpTesteFisicoService.query(bean, dtInicial, dtFinal);
	}
}
