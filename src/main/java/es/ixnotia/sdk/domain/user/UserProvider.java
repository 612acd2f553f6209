package es.ixnotia.sdk.domain.user;

import es.ixnotia.sdk.data.Either;
import es.ixnotia.sdk.data.balance.UserBalance;
import es.ixnotia.sdk.data.member.Member;
import es.ixnotia.sdk.data.simulation.Simulation;
import es.ixnotia.sdk.data.user.User;
import es.ixnotia.sdk.domain.repository.UserRepository;
import es.ixnotia.sdk.domain.usecase.DoLoginUseCase;
import es.ixnotia.sdk.domain.usecase.DoSimulationUseCase;
import es.ixnotia.sdk.domain.usecase.GetBalanceUserUseCase;
import es.ixnotia.sdk.domain.usecase.GetMemberUseCase;
import es.ixnotia.sdk.domain.usecase.UpdateTokenUseCase;

import java.util.List;

import n.a0.c.i_2;
import n.x.d;

/**
 * Adds no logic of its own. Each method passes its arguments and continuation unchanged to the
 * repository, so results, failures and threading are whatever the repository gives.
 */
public final class UserProvider {

    private final UserRepository repository;

    public UserProvider(UserRepository repository) {
        i_2.e(repository, "repository");
        this.repository = repository;
    }

    /**
     * Results are Either values with a String on the left side; the right side holds the payload.
     */
    public final Object doLogin(DoLoginUseCase.Credentials credentials, d<? super Either<String, User>> aContinuation) {
        return repository.doLogin(credentials, aContinuation);
    }

    public final Object updateToken(UpdateTokenUseCase.Params params, d<? super Either<String, Void>> aContinuation) {
        return repository.updateToken(params, aContinuation);
    }

    public final Object getBalanceUser(GetBalanceUserUseCase.Params params, d<? super Either<String, UserBalance>> aContinuation) {
        return repository.getBalanceUser(params, aContinuation);
    }

    public final Object getMember(GetMemberUseCase.Params params, d<? super Either<String, Member>> aContinuation) {
        return repository.getMember(params, aContinuation);
    }

    public final Object doSimulation(DoSimulationUseCase.Params params, d<? super Either<String, ? extends List<Simulation>>> aContinuation) {
        return repository.doSimulation(params, aContinuation);
    }
}
