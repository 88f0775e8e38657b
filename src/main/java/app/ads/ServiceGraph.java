/*
 * Builds the per-request provider graph from the component and its settings. Four pipeline steps,
 * GMS signals, URL building, HTTP and pre-processing, are wrapped by Sources.cached and keyed by
 * stage in a MapProvider. A PipelineFactory built from the settings resolver, the component's app
 * module and that map becomes graphProvider. graphProvider is put into a ProviderSet run by a
 * StepRunner, and ResultFactory combines the runner with the component's event provider into
 * resultProvider. Each stage must exist before the next one is built.
 */
package app.ads;

import collect.Capacity;
import core.GmsSignalsStep;
import net.NetworkSetup;
import pipeline.PreProcessStep;
import services.ProviderIndex;
import url.BuildUrlStep;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Objects;

public final class ServiceGraph {
    public final AppComponentImpl component;
    public final RequestSettings settings;

    public final Source graphProvider;
    public final Source resultProvider;

    public final MapProvider providerMap;
    public final StepRunner providerModule;
    public final ProviderSet providerCollection;

    public final Source appProvider;

    public final Source signalsProvider;
    public final Source buildUrlProvider;
    public final Source httpProvider;
    public final Source preProcessProvider;

    public final SettingsFactory resolver;

    public ServiceGraph(AppComponentImpl component, RequestSettings settings) {
        this.component = component;
        this.settings = settings;

        // Index 6 selects which provider ProviderIndex derives from the component's core provider.
        this.appProvider = ProviderIndex.create(component.coreProvider, 6);
        this.resolver = new SettingsFactory(settings, 3);

        this.signalsProvider = Sources.cached(GmsSignalsStep.INSTANCE);
        this.buildUrlProvider = Sources.cached(BuildUrlStep.INSTANCE);
        this.httpProvider = Sources.cached(NetworkSetup.HTTP);
        this.preProcessProvider = Sources.cached(PreProcessStep.INSTANCE);

        int capacity = MapProvider.sizeHint;

        // A LinkedHashMap keeps insertion order, so stages are stored as GMS_SIGNALS, BUILD_URL,
        // HTTP, PRE_PROCESS; Capacity.forSize(4) sizes it for these four entries.
        AbstractMap map =
            new LinkedHashMap<>(Capacity.forSize(4));

        // Each step provider is null-checked with the message "provider", so a missing step fails
        // while the graph is built instead of at request time.
        map.put(
            PipelineStage.GMS_SIGNALS,
            Objects.requireNonNull(signalsProvider, "provider")
        );

        map.put(
            PipelineStage.BUILD_URL,
            Objects.requireNonNull(buildUrlProvider, "provider")
        );

        map.put(
            PipelineStage.HTTP,
            Objects.requireNonNull(httpProvider, "provider")
        );

        map.put(
            PipelineStage.PRE_PROCESS,
            Objects.requireNonNull(preProcessProvider, "provider")
        );

        this.providerMap = new MapProvider(map);


        // Built after providerMap because the factory takes the finished stage map.
        this.graphProvider = Sources.cached(
            new PipelineFactory(
                resolver,
                component.appModule,
                CommonProviders.base,
                providerMap,
                2
            )
        );

        int setSize = ProviderSet.sizeHint;

        // The collection starts with an empty first list and a second list holding only
        // graphProvider, wrapped in an ArrayList so it can still change.
        this.providerCollection = new ProviderSet(
            Collections.emptyList(),
            new ArrayList<>(
                Collections.singletonList(
                    graphProvider
                )
            )
        );

        this.providerModule =
            new StepRunner(providerCollection);

        // Built last, since it needs providerModule, which needs providerCollection, which needs
        // graphProvider.
        this.resultProvider =
            Sources.cached(
                new ResultFactory(
                    CommonProviders.base,
                    component.eventProvider,
                    providerModule,
                    2
                )
            );

    }
}
