/*
 * Forwards a list of items, read from the host's payload, through a mapper into a sink whenever a
 * result arrives.
 */
package app.ads;

import client.ResultInfo;

import java.util.List;

public final class ListSubmitter implements ResultListener {
  public final RequestHost host;

  public final ResultSink output;

  public final ResultMapper mapper;

  public final ItemList source;

  @Override
  public final void onResult(ResultInfo n2Result) {
    List values = source.items;

    output.submit(
      mapper.map(
        host,
        null,
        values
      )
    );
  }

  public ListSubmitter(
    RequestHost host,
    ResultSink output,
    ResultMapper mapper
  ) {
    this.host = host;
    this.output = output;
    this.mapper = mapper;

    // host.details.payload must be an ItemList, or construction throws ClassCastException.
    this.source = (ItemList) host.details.payload;
  }
}
