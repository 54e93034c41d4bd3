/*
 * Moves a volume to a new deposit position and logs the move. Callers build it with create(),
 * supply the VolumeBO, VolumeDAO and PosicaoDepositoDAO through the inject overloads, set the
 * volume and the user with volume() and by(), and then call changeTo. changeTo reads all of these
 * fields, so each must be set first. It saves the volume, then the destination, then the origin
 * when there is one, and last writes a log entry that carries the volume's balance.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.industrial.expedicao.bo.VolumeBO;
import com.belrifen.antara.industrial.expedicao.dao.VolumeDAO;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.bo.dao.PosicaoDepositoDAO;

public class VolumePosicaoDepositoChangeHandler {

	private VolumeBO volumeBO;
	private VolumeDAO volumeDAO;
	private PosicaoDepositoDAO posicaoDepositoDAO;
	private Volume volume;
	private String usuarioStamp;

	/**
	 * Private, so instances come only from create().
	 */
	private VolumePosicaoDepositoChangeHandler(){
		super();
	}

	public VolumePosicaoDepositoChangeHandler inject(VolumeBO volumeBO) {
		this.volumeBO=volumeBO;
		return this;
	}

	public VolumePosicaoDepositoChangeHandler inject(VolumeDAO volumeDAO) {
		this.volumeDAO=volumeDAO;
		return this;
	}

	public VolumePosicaoDepositoChangeHandler inject(PosicaoDepositoDAO posicaoDepositoDAO) {
		this.posicaoDepositoDAO=posicaoDepositoDAO;
		return this;
	}

	public VolumePosicaoDepositoChangeHandler volume(Volume volume) {
		this.volume=volume;
		return this;
	}

	public VolumePosicaoDepositoChangeHandler by(String usuarioStamp) {
		this.usuarioStamp=usuarioStamp;
		return this;
	}

	public static VolumePosicaoDepositoChangeHandler create() {
		return new VolumePosicaoDepositoChangeHandler();
	}

	/**
	 * The origin is read from the volume before it is overwritten, and the volume keeps it as its
	 * previous position.
	 */
	public void changeTo(PosicaoDeposito posicaoDepositoDestino){
		
		PosicaoDeposito posicaoDepositoOrigem=this.volume.getPosicaoDeposito();

		this.volume.setPosicaoDepositoAnterior(posicaoDepositoOrigem);
		this.volume.setPosicaoDeposito(posicaoDepositoDestino);  // Destino
		this.volumeBO.save(this.volume);
		
		posicaoDepositoDestino.addVolume(this.volume);
		this.posicaoDepositoDAO.save(posicaoDepositoDestino);
		
		// A volume with no position yet has a null origin; in that case only the destination is
		// updated, and the log entry records a null origin.
		if(posicaoDepositoOrigem!=null){
			posicaoDepositoOrigem.removeVolume(this.volume);
			this.posicaoDepositoDAO.save(posicaoDepositoOrigem);
		}

		PosicaoDepositoVolumeLog itemLogMovimentacao=criaItemLogMovimentacao(posicaoDepositoOrigem, posicaoDepositoDestino, this.volume);
		this.posicaoDepositoDAO.saveLogDeposito(itemLogMovimentacao);
	}

	private PosicaoDepositoVolumeLog criaItemLogMovimentacao(PosicaoDeposito posicaoDepositoOrigem,
			PosicaoDeposito posicaoDepositoDestino, Volume volume) {
		PosicaoDepositoVolumeLog ite=new PosicaoDepositoVolumeLog();
		
		ite.setPosicaoDepositoDestino(posicaoDepositoDestino);
		ite.setPosicaoDepositoOrigem(posicaoDepositoOrigem);
		
		ite.setUsuarioStamp(this.usuarioStamp);
		
		ite.setVolume(volume);
		
		// The entry takes the largest balance that the VolumeDAO finds for the volume, queried
		// after the volume was saved at its destination.
		ite.applyBalance(this.volumeDAO.pesquisaMaiorSaldoNoVolume(volume));
		
		
		return ite;
	}

}
