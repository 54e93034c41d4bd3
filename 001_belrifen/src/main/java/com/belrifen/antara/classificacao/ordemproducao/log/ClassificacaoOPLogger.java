/*
 * Writes production-order classification events to the log4j logger named "selection", prefixing
 * each line with the current user and with the classification, session and production-order ids.
 * Public append methods build a line through one of the two createDefaultLine overloads, send it
 * to the info or error path, and return the line without the user prefix. Every write goes through
 * getLogger, so when no "selection" logger is configured nothing is written, but the formatted
 * line is still returned to the caller.
 */
package com.belrifen.antara.classificacao.ordemproducao.log;

import com.belrifen.antara.classificacao.ordemproducao.domain.ClassificacaoOrdemProducao;
import com.belrifen.antara.classificacao.ordemproducao.domain.SessaoClassificacaoOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.system.Request;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class ClassificacaoOPLogger {
	/**
	 * Cached lazily by getLogger and stays null until a "selection" logger has been defined.
	 */
	protected static Logger			logger;
	protected static SaldoProdutoDAO	saldoProdutoDAO;
	/**
	 * When set, replaces the user name taken from the current request context in every log prefix.
	 */
	protected static String				userName;

	public static Logger getLogger() {
		// LogManager.exists returns null for a logger that has not been defined yet, so the cache
		// is only filled once it exists and the lookup is repeated on every call until then.
		if (ClassificacaoOPLogger.logger == null) {
			ClassificacaoOPLogger.logger = LogManager.exists("selection");
		}
		return ClassificacaoOPLogger.logger;
	}

	private static String getCurrentUserName() {
		if (ClassificacaoOPLogger.userName != null) {
			return ClassificacaoOPLogger.userName;
		}
		// Needs a current request context whenever no fixed user name has been set.
		return Request.getCurrentContext().getUsername();
	}

	public static String appendInfoInicial(final SessaoClassificacaoOrdemProducao sessao, final String message) {
		final StringBuilder line = ClassificacaoOPLogger.createDefaultLine(sessao, "inicio", message);
		ClassificacaoOPLogger.info(line);
		return line.toString();
	}

	public static String appendInfo(final SessaoClassificacaoOrdemProducao sessao, final String message) {
		final StringBuilder line = ClassificacaoOPLogger.createDefaultLine(sessao, null, message);
		ClassificacaoOPLogger.info(line);
		return line.toString();
	}

	public static String appendInfoFinal(final SessaoClassificacaoOrdemProducao sessao, final String message) {
		final StringBuilder line = ClassificacaoOPLogger.createDefaultLine(sessao, "fim", message);
		ClassificacaoOPLogger.info(line);
		return line.toString();
	}

	public static String appendError(final SessaoClassificacaoOrdemProducao sessao, final String message) {
		final StringBuilder line = ClassificacaoOPLogger.createDefaultLine(sessao, null, message);
		ClassificacaoOPLogger.error(line);
		return line.toString();
	}

	public static String appendInfo(final ClassificacaoOrdemProducao classificacaoOrdemProducao, final String message) {
		final StringBuilder line = ClassificacaoOPLogger.createDefaultLine(classificacaoOrdemProducao, null, message);
		ClassificacaoOPLogger.error(line);
		return line.toString();
	}

	public static String appendError(final ClassificacaoOrdemProducao classificacaoOrdemProducao, final String message) {
		final StringBuilder line = ClassificacaoOPLogger.createDefaultLine(classificacaoOrdemProducao, null, message);
		ClassificacaoOPLogger.error(line);
		return line.toString();
	}

	/**
	 * Builds, for example, " cla:12 ses:5 orpr:- <inicio> texto" for classification 12 and session
	 * 5 with no order in classification; any missing object is printed as "-", and a null tag
	 * leaves a single space before the message.
	 */
	private static StringBuilder createDefaultLine(final SessaoClassificacaoOrdemProducao sessao, final String tag,
		final String message) {
		final StringBuilder line = new StringBuilder();
		final ClassificacaoOrdemProducao classificacao = (sessao != null) ? sessao.getClassificacaoOrdemProducao() : null;
		line.append(" cla:").append((classificacao != null) ? classificacao.getIdClassificacaoOrdemProducao() : "-");
		line.append(" ses:").append((sessao != null) ? sessao.getIdSessaoClassificacaoOrdemProducao() : "-");
		line.append(" orpr:").append(((sessao != null) && (sessao.getOrdemProducaoEmClassificacao() != null))
			? sessao.getOrdemProducaoEmClassificacao().getIdOrdemProducao() : "-");
		if (tag != null) {
			line.append(" <").append(tag).append("> ");
		} else {
			line.append(" ");
		}
		line.append(message);

		return line;
	}

	/**
	 * Shorter form carrying only the classification id, for example " cla:12 texto" when the tag
	 * is null.
	 */
	private static StringBuilder createDefaultLine(final ClassificacaoOrdemProducao classificacao, final String tag,
		final String message) {
		final StringBuilder line = new StringBuilder();
		line.append(" cla:").append((classificacao != null) ? classificacao.getIdClassificacaoOrdemProducao() : "-");
		if (tag != null) {
			line.append(" <").append(tag).append("> ");
		} else {
			line.append(" ");
		}
		line.append(message);

		return line;
	}

	/**
	 * Routes through the public info(String) so both paths share the user prefix and the
	 * null-logger check.
	 */
	private static void info(final StringBuilder line) {
		ClassificacaoOPLogger.info(line.toString());
	}

	private static void error(final StringBuilder line) {
		// Nothing is written when the logger is absent, and the user name is only resolved when it
		// is present.
		if (getLogger() != null) {
			getLogger().error("usu: " + getCurrentUserName() + " " + line.toString());
		}
	}

	public static void info(final String message) {
		if (getLogger() != null) {
			getLogger().info("usu: " + getCurrentUserName() + " " + message);
		}
	}

	/**
	 * The session, its classification and that classification's model are dereferenced without
	 * checks, so all must be non-null; only the production order is optional. The isInfoEnabled
	 * check avoids building the multi-line text when info level is off.
	 */
	public static void appendInfoSessaoDetalhada(final SessaoClassificacaoOrdemProducao sessao) {
		if ((getLogger() != null) && getLogger().isInfoEnabled()) {
			final StringBuilder log = new StringBuilder();
			log.append("\n * * *   Dados Detalhados da Sessao   * * * ");
			log.append("\nID Sessao: ").append(sessao.getIdSessaoClassificacaoOrdemProducao());
			log.append("\nID Classificacao: ").append(sessao.getClassificacaoOrdemProducao().getIdClassificacaoOrdemProducao());
			log.append("\nID Modelo Classificacao: ")
				.append(sessao.getClassificacaoOrdemProducao().getModeloClassificacao().getIdModeloClassificacao());

			final OrdemProducao ordemProducaoEmClassificacao = sessao.getOrdemProducaoEmClassificacao();

			if (ordemProducaoEmClassificacao != null) {
				log.append("\nID OrdemProducao em classificacao: ").append(ordemProducaoEmClassificacao.getIdOrdemProducao());
			}

			log.append("\n * * * Fim Dados Detalhados da Sessao * * * ");
			ClassificacaoOPLogger.info(log);
		}
	}

	/**
	 * Uses the same "inicio" tag as the session variant, but the line carries only the
	 * classification id.
	 */
	public static String appendInfoInicial(final ClassificacaoOrdemProducao classificacaoOrdemProducao, final String message) {
		final StringBuilder line = ClassificacaoOPLogger.createDefaultLine(classificacaoOrdemProducao, "inicio", message);
		ClassificacaoOPLogger.info(line);
		return line.toString();
	}
}
