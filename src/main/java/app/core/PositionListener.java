package app.core;

public interface PositionListener {
  void onMoved(int from, int to);
  void onRangeChanged(int first, int last);
}
